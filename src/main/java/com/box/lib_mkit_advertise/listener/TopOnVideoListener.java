package com.box.lib_mkit_advertise.listener;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * What a TopOn video ad (rewarded or interstitial) reports, with its placement ids and its type
 * ("RewardVideo" or "InterstitialVideo"); the times are milliseconds since the request.
 */
public interface TopOnVideoListener {
    void onAdRequest(Activity activity, String placementId, String type);

    void onAdLoaded(Activity activity, String placementId, String type, long costTime);

    void onAdLoadedFailed(Activity activity, String placementId, AdError adError, String type);

    void onAdShow(Activity activity, String placementId, ATAdInfo adInfo, String type, long costTime);

    void onAdShowFailed(Activity activity, String placementId, AdError adError, String type);

    void onAdClose(Activity activity, String placementId, ATAdInfo adInfo, String type);
}
