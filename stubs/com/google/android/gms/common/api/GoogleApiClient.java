/*
 * Stand-in for Play services' com.google.android.gms.common.api.GoogleApiClient (part of the
 * sign-in stand-ins). Written from its callers, the phone-hint pickers in the
 * login activities: new GoogleApiClient.Builder(context).enableAutoManage(activity, null)
 * .addApi(Auth.CREDENTIALS_API).build(). It only carries the context that the hint picker's
 * PendingIntent needs.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class GoogleApiClient {

    private final Context context;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    /** The context the client was built with (read by the stand-in credentials API). */
    public Context getContext() {
        return context;
    }

    public interface OnConnectionFailedListener {
    }

    public static final class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
