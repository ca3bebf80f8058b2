/*
 * Stand-in for AppLovin's com.applovin.sdk.AppLovinAdClickListener, written from its caller
 * (AppLovinVideoAds).
 */
package com.applovin.sdk;

public interface AppLovinAdClickListener {

    void adClicked(AppLovinAd ad);
}
