/*
 * Stand-in for Play services' Google sign-in screen (sign-in is a service). The
 * intent from GoogleSignInClient.getSignInIntent() opens it; it signs in at once: it finishes with
 * RESULT_OK and the test account in the result data, which GoogleSignIn.getSignedInAccountFromIntent
 * reads. The account comes from settings (Java system properties): `stub.google.account` (the
 * email; default tester@example.com) and `stub.google.name` (default Test User); the id is a
 * number derived from the email.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {

    static final String EXTRA_ID = "stub.google.id";
    static final String EXTRA_EMAIL = "stub.google.account";
    static final String EXTRA_NAME = "stub.google.name";

    /** The result data the sign-in screen answers with. */
    public static Intent resultData() {
        String email = System.getProperty("stub.google.account", "tester@example.com");
        String name = System.getProperty("stub.google.name", "Test User");
        String id = String.valueOf(100000000000000000L + (email.hashCode() & 0x7fffffffL));
        return new Intent()
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_NAME, name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, resultData());
        finish();
    }
}
