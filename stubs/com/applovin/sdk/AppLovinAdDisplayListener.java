/*
 * Stand-in for AppLovin's com.applovin.sdk.AppLovinAdDisplayListener, written from its caller
 * (AppLovinVideoAds): the ad was displayed, then hidden (closed).
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
