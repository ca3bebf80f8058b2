/*
 * Stand-in for AppLovin's com.applovin.sdk.AppLovinAdLoadListener, written from its caller
 * (AppLovinVideoAds): adReceived when the ad loaded, failedToReceiveAd with an error code.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
