/*
 * Stand-in for AnyThink/TopOn's com.anythink.interstitial.api.ATInterstitialListener, written from
 * its callers (impl/u1, impl/a2), which implement these eight callbacks. The stand-in
 * ATInterstitial calls onInterstitialAdLoaded on load, and onInterstitialAdShow,
 * onInterstitialAdVideoStart, onInterstitialAdVideoEnd and onInterstitialAdClose on show.
 */
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialListener {

    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdClicked(ATAdInfo atAdInfo);

    void onInterstitialAdShow(ATAdInfo atAdInfo);

    void onInterstitialAdClose(ATAdInfo atAdInfo);

    void onInterstitialAdVideoStart(ATAdInfo atAdInfo);

    void onInterstitialAdVideoEnd(ATAdInfo atAdInfo);

    void onInterstitialAdVideoError(AdError adError);
}
