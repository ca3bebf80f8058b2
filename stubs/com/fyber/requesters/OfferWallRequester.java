/*
 * Stand-in for the Fyber offer-wall SDK's com.fyber.requesters.OfferWallRequester (an ad network is a
 * service). Written from its caller AwardWebFragment:
 * OfferWallRequester.create(callback).request(activity). The answer is posted to the main looper:
 * onAdAvailable with an intent for the placeholder page (com.fyber.ads.OfferWallActivity) once
 * Fyber is started, else onRequestError(SDK_NOT_STARTED).
 */
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;
import com.fyber.ads.OfferWallActivity;

public class OfferWallRequester {

    private final RequestCallback callback;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public void request(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!Fyber.isStarted()) {
                    callback.onRequestError(RequestError.SDK_NOT_STARTED);
                } else {
                    callback.onAdAvailable(new Intent(context, OfferWallActivity.class));
                }
            }
        });
    }
}
