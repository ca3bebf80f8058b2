/*
 * Stand-in for Play services' com.google.android.gms.auth.api.phone.SmsRetriever, written from its
 * callers (the login activities): getClient(context).
 */
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
