/*
 * Stand-in for AnyThink/TopOn's com.anythink.banner.api.ATBannerListener, written from its caller
 * (impl/BannerAdLoader), which implements these seven callbacks. The stand-in ATBannerView calls
 * onBannerLoaded, onBannerShow once it is on screen, and onBannerClicked on a click.
 */
package com.anythink.banner.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATBannerListener {

    void onBannerLoaded();

    void onBannerFailed(AdError adError);

    void onBannerClicked(ATAdInfo atAdInfo);

    void onBannerShow(ATAdInfo atAdInfo);

    void onBannerClose(ATAdInfo atAdInfo);

    void onBannerAutoRefreshed(ATAdInfo atAdInfo);

    void onBannerAutoRefreshFail(AdError adError);
}
