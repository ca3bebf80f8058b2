/*
 * Stand-in for Play services' com.google.android.gms.auth.api.phone.SmsRetrieverClient (part of the
 * sign-in stand-ins). Written from its callers, the login activities, which call
 * startSmsRetriever() and only log its outcome: it answers with a task that has succeeded. No SMS
 * is ever retrieved; the OTP code comes from the server replacement.
 */
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {

    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
