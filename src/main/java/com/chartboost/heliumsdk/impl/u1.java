/*
 * Builds one TopOn interstitial for the page's placement and attaches a listener that passes each
 * stage to the TopOnVideoListener under the ad type "InterstitialVideo". It then starts the load,
 * and the show is started from the load callback. The listener always gets the full ids string,
 * never the bare placement id.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.box.lib_mkit_advertise.listener.TopOnVideoListener;

/**
 * A TopOn interstitial video asked for by a web page: loaded, then shown at once. ids is the
 * placement id, optionally followed by ",scenario".
 */
public class u1 {

    public static String LOG_TAG = "VideoAds-topon";

    public static void a(Activity activity, TopOnVideoListener listener, String ids) {
        // Only the part before the first comma is the placement: "1234,home" gives "1234". A null
        // ids throws here.
        String placementId = ids.contains(",") ? ids.split(",")[0] : ids;
        ATInterstitial interstitial = new ATInterstitial(activity, placementId);
        CountDownTimer loadTimer = TimerUtils.startLoadTimer(activity, placementId);
        // Load and show durations are both measured from this moment: an ad loaded at 1200 ms and
        // shown at 1500 ms reports 1200 and 1500.
        long reqTime = System.currentTimeMillis();
        listener.onAdRequest(activity, ids, "InterstitialVideo");

        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.d(LOG_TAG, "onInterstitialAdLoaded:" + placementId);
                listener.onAdLoaded(activity, ids, "InterstitialVideo", System.currentTimeMillis() - reqTime);
                // A page closed during the load gets no show, so onAdShow and onAdClose never
                // follow for it.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    interstitial.show(activity);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.d(LOG_TAG, "onInterstitialAdLoadFail " + adError);
                // The load timer is cancelled here, on show and on video error.
                loadTimer.cancel();
                listener.onAdLoadedFailed(activity, ids, adError, "InterstitialVideo");
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                Log.d(LOG_TAG, "onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                loadTimer.cancel();
                listener.onAdShow(activity, ids, atAdInfo, "InterstitialVideo", System.currentTimeMillis() - reqTime);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                listener.onAdClose(activity, ids, atAdInfo, "InterstitialVideo");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                Log.d(LOG_TAG, "onInterstitialAdVideoStart");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                Log.d(LOG_TAG, "onInterstitialAdVideoEnd");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.d(LOG_TAG, "onInterstitialAdVideoError " + adError);
                loadTimer.cancel();
                listener.onAdShowFailed(activity, ids, adError, "InterstitialVideo");
            }
        });
        // Loading starts only after the listener is set, so no callback can be missed.
        interstitial.load();
    }
}
