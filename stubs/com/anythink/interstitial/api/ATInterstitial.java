/*
 * Stand-in for AnyThink/TopOn's interstitial com.anythink.interstitial.api.ATInterstitial (an ad
 * network is a service). Written from its callers impl/u1 and impl/a2: new
 * ATInterstitial(context, placementId), setAdListener, isAdReady, load and show(activity). load
 * makes the ad ready and reports onInterstitialAdLoaded, posted to the main looper; show involves
 * no view (as the stand-in rewarded video) and reports show, video start, video end and close,
 * after which the ad is no longer ready. Nothing is clicked.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

public class ATInterstitial {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) listener.onInterstitialAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        ready = false;
        final ATAdInfo adInfo = new ATAdInfo(placementId, "Interstitial", "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onInterstitialAdShow(adInfo);
                listener.onInterstitialAdVideoStart(adInfo);
                listener.onInterstitialAdVideoEnd(adInfo);
                listener.onInterstitialAdClose(adInfo);
            }
        });
    }
}
