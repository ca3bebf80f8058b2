/*
 * Stand-in for Facebook's login screen (sign-in is a service). The stand-in
 * LoginManager.logInWithReadPermissions starts it for a result; it logs in at once: it finishes
 * with RESULT_OK and the test account in the result data. The account comes from the setting
 * `stub.facebook.id` (a Java system property; default 100000000000001); the token is made from it.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LoginActivity extends Activity {

    static final String EXTRA_USER_ID = "stub.facebook.id";
    static final String EXTRA_TOKEN = "stub.facebook.token";

    /** The result data the login screen answers with. */
    public static Intent resultData() {
        String userId = System.getProperty("stub.facebook.id", "100000000000001");
        return new Intent()
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_TOKEN, "stand-in-token-" + userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, resultData());
        finish();
    }
}
