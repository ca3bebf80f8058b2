/*
 * Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignIn (sign-in is a
 * service). Written from its callers: GoogleLogin calls getClient(activity,
 * options); the login activities pass the sign-in result's data to
 * getSignedInAccountFromIntent(data), which answers with a completed task holding the account
 * that the stand-in SignInActivity put into the data, or a failed one (ApiException 12501,
 * cancelled) when there is none.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(SignInActivity.EXTRA_EMAIL) == null) {
            return Tasks.forException(new ApiException(new Status(12501, "sign-in cancelled")));
        }
        return Tasks.forResult(new GoogleSignInAccount(
                data.getStringExtra(SignInActivity.EXTRA_ID),
                data.getStringExtra(SignInActivity.EXTRA_EMAIL),
                data.getStringExtra(SignInActivity.EXTRA_NAME)));
    }
}
