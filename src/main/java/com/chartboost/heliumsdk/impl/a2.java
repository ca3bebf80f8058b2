/*
 * Non-TopOn items go straight to the status listener as error "-2". For TopOn, o first tries an
 * interstitial kept under the item's ad key, and otherwise creates and loads a new one. Each
 * interstitial gets a listener from listener(). On load, that listener either stores the ad in the
 * static map (when preloading) or shows it, and it forwards click, show, close and failure to the
 * status listener. The map is static, so a preload made through one a2 serves a later request made
 * through another.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Interstitial ads (show style 3) from TopOn (source 22): shown as soon as they are loaded, or,
 * when preloading, kept by ad key for the next request. Other sources report error "-2", so the
 * next alternate loads.
 */
public class a2 {

    /**
     * Interstitials loaded ahead, by ad key. Main thread only.
     */
    private static final Map<String, ATInterstitial> preloaded = new HashMap<>();

    /**
     * statusListener may be null: every call to it is guarded, so the ad still loads and shows
     * with nobody told.
     */
    public void o(Activity activity, ViewGroup container, MkitAdItemBean entity, MkitAdStatusListener statusListener) {
        if (entity.getSource() != 22) {
            if (statusListener != null) statusListener.downloadError(container, activity, entity, entity.getAdId(), "-2");
            return;
        }
        // Only a real request may take a kept interstitial. A preload always loads afresh, and on
        // load it replaces whatever the map held under the same key.
        if (!entity.getPreloading()) {
            // remove, not get, so one loaded ad is never shown twice. A kept ad that is no longer
            // ready is dropped here, and a new one loads in its place.
            ATInterstitial ready = preloaded.remove(entity.getAdKey());
            if (ready != null && ready.isAdReady()) {
                // The kept ad's listener was built for the preload item, with that item's flag and
                // status listener. Replacing it ties show, click and close to this request
                // instead.
                ready.setAdListener(listener(activity, container, entity, statusListener, ready));
                ready.show(activity);
                return;
            }
        }
        ATInterstitial interstitial = new ATInterstitial(activity, entity.getAdKey());
        interstitial.setAdListener(listener(activity, container, entity, statusListener, interstitial));
        interstitial.load();
    }

    /**
     * interstitial is captured so the load callback stores or shows that very object.
     */
    private ATInterstitialListener listener(Activity activity, ViewGroup container, MkitAdItemBean entity, MkitAdStatusListener statusListener, ATInterstitial interstitial) {
        return new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (statusListener != null) statusListener.completeDownload(entity, entity.getAdId());
                if (entity.getPreloading()) {
                    preloaded.put(entity.getAdKey(), interstitial);
                } else if (!activity.isFinishing()) {
                    interstitial.show(activity);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.d("box_ads", "interstitial load failed: " + adError);
                // The network's error code is passed on unchanged, in the same slot as the "-2" in
                // o.
                if (statusListener != null) statusListener.downloadError(container, activity, entity, entity.getAdId(), adError.getCode());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                if (statusListener != null) statusListener.clickView(entity, entity.getAdId());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                if (statusListener != null) statusListener.completeShow(entity, entity.getAdId());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (statusListener != null) statusListener.closeAd(entity, entity.getAdId());
            }

            // Video start and end report nothing; show and close already cover the ad.
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.d("box_ads", "interstitial video error: " + adError);
            }
        };
    }
}
