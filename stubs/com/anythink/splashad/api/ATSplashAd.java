/*
 * Stand-in for AnyThink/TopOn's splash ad com.anythink.splashad.api.ATSplashAd (an ad network is a
 * service). Written from its caller SplashAdManager: new ATSplashAd(activity,
 * placementId, listener, fetchTimeout, defaultAdSourceConfig), setAdListener, isAdReady, loadAd,
 * show(activity, container) and the static entryAdScenario. loadAd makes the ad ready and reports
 * onAdLoaded(false), posted to the main looper. show puts a plain placeholder (the word "Ad" on a
 * grey ground) into the container and reports onAdShow; a click on it reports onAdClick; after
 * SHOW_MILLIS the placeholder is removed and onAdDismiss reported.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public class ATSplashAd {

    /** How long the stand-in splash stays on screen, like a 5-second countdown. */
    private static final long SHOW_MILLIS = 5000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATSplashExListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenario) {
        Log.d("ATSplashAd", "stand-in: scenario " + scenario + " for " + placementId);
    }

    public void setAdListener(ATSplashExListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, final ViewGroup container) {
        ready = false;
        final ATAdInfo adInfo = new ATAdInfo(placementId, "Splash", "");
        final TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setContentDescription("TopOn splash ad " + placementId);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClick(adInfo);
            }
        });
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShow(adInfo);
            }
        });
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(placeholder);
                if (listener != null) listener.onAdDismiss(adInfo, new ATSplashAdExtraInfo(1));
            }
        }, SHOW_MILLIS);
    }
}
