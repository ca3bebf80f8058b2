/*
 * Stand-in for AppLovin's com.applovin.sdk.AppLovinAdVideoPlaybackListener, written from its caller
 * (AppLovinVideoAds): playback began, and ended with the percent viewed and whether it was watched
 * to the end.
 */
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {

    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
