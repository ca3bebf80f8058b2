/*
 * Stand-in for Play services' com.google.android.gms.auth.api.credentials.CredentialsApi, written
 * from its callers (the login activities), which call Auth.CredentialsApi.getHintPickerIntent(
 * client, hintRequest) and start the PendingIntent for a result.
 */
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface CredentialsApi {

    PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request);
}
