/*
 * Stand-in for Maticoo's com.maticoo.sdk.ad.banner.BannerAdListener, written from its caller
 * (impl/BannerAdLoader), which implements these four callbacks. The stand-in BannerAd calls
 * onBannerAdReady with its placeholder view, and onBannerAdClicked on a click.
 */
package com.maticoo.sdk.ad.banner;

import android.view.View;

import com.maticoo.sdk.ad.utils.error.Error;

public interface BannerAdListener {

    void onBannerAdReady(String placementId, View view);

    void onBannerAdFailed(String placementId, Error error);

    void onBannerAdShowFailed(String placementId, Error error);

    void onBannerAdClicked(String placementId);
}
