/*
 * Stand-in for the Fyber offer-wall SDK's com.fyber.requesters.RequestCallback, written from its
 * caller (AwardWebFragment), which implements these three callbacks.
 */
package com.fyber.requesters;

import android.content.Intent;

import com.fyber.ads.AdFormat;

public interface RequestCallback {

    void onAdAvailable(Intent intent);

    void onAdNotAvailable(AdFormat adFormat);

    void onRequestError(RequestError requestError);
}
