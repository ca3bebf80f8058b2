/*
 * Stand-in for Play services' phone-number hint picker screen (part of the sign-in stand-ins).
 * The PendingIntent from Auth.CredentialsApi.getHintPickerIntent opens it; it picks
 * at once: it finishes with RESULT_OK and a Credential (under Credential.EXTRA_KEY) whose id is
 * "+91" and the phone number that the setting `stub.phone.number` (a Java system property; default
 * 9876543210) names.
 */
package com.google.android.gms.auth.api.credentials;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HintPickerActivity extends Activity {

    public static final String DEFAULT_PHONE_NUMBER = "9876543210";

    /** The result data the picker answers with. */
    public static Intent resultData() {
        String number = System.getProperty("stub.phone.number", DEFAULT_PHONE_NUMBER);
        return new Intent().putExtra(Credential.EXTRA_KEY, new Credential("+91" + number));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, resultData());
        finish();
    }
}
