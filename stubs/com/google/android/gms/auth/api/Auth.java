/*
 * Stand-in for Play services' com.google.android.gms.auth.api.Auth (part of the sign-in stand-ins).
 * Written from its callers, the login activities: Auth.CREDENTIALS_API for the
 * GoogleApiClient, and Auth.CredentialsApi.getHintPickerIntent(client, hintRequest), whose
 * PendingIntent opens the stand-in HintPickerActivity.
 */
package com.google.android.gms.auth.api;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.HintPickerActivity;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {

    public static final Api CREDENTIALS_API = new Api("Auth.CREDENTIALS_API");

    public static final CredentialsApi CredentialsApi = new CredentialsApi() {
        @Override
        public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
            Intent intent = new Intent(client.getContext(), HintPickerActivity.class);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            return PendingIntent.getActivity(client.getContext(), 0, intent, flags);
        }
    };

    private Auth() {
    }
}
