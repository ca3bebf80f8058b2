/*
 * Stand-in for AppLovin's com.applovin.sdk.AppLovinAdRewardListener, written from its caller
 * (AppLovinVideoAds). The stand-in ad always calls userRewardVerified.
 */
package com.applovin.sdk;

import java.util.Map;

public interface AppLovinAdRewardListener {

    void userRewardVerified(AppLovinAd ad, Map<String, String> response);

    void userOverQuota(AppLovinAd ad, Map<String, String> response);

    void userRewardRejected(AppLovinAd ad, Map<String, String> response);

    void validationRequestFailed(AppLovinAd ad, int responseCode);
}
