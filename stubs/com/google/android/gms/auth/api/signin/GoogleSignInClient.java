/*
 * Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignInClient (part of the
 * sign-in stand-ins). Written from its caller GoogleLogin: getSignInIntent(),
 * which the caller starts for a result and which opens the stand-in SignInActivity, and signOut().
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInActivity.class);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
