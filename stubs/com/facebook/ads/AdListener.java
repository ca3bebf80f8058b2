/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdListener, written from its caller
 * (impl/BannerAdLoader), which implements these four callbacks. The stand-in AdView calls
 * onAdLoaded, onLoggingImpression once it is on screen, and onAdClicked on a click.
 */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
