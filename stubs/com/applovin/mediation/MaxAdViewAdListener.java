/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.MaxAdViewAdListener, written from its caller
 * (impl/BannerAdLoader), which implements these eight callbacks. The stand-in MaxAdView calls
 * onAdLoaded, onAdDisplayed once it is on screen, and onAdClicked on a click.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener {

    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
