/*
 * Stand-in for AnyThink/TopOn's com.anythink.core.api.ATAdInfo: what the ad callbacks report about
 * the shown ad. Written from its callers (impl/TopOnRewardVideoLoader, impl/BannerAdLoader,
 * SplashAdManager), which read the getters below for logs and the Singular revenue event. The
 * stand-in ads earn nothing: the revenue is 0.
 */
package com.anythink.core.api;

import java.util.UUID;

public class ATAdInfo {

    private final String placementId;
    private final String adFormat;
    private final String scenario;
    private final String showId = UUID.randomUUID().toString();

    public ATAdInfo(String placementId, String adFormat, String scenario) {
        this.placementId = placementId;
        this.adFormat = adFormat;
        this.scenario = scenario;
    }

    public Double getPublisherRevenue() {
        return 0d;
    }

    public String getCurrency() {
        return "USD";
    }

    public String getAdNetworkType() {
        return "Network";
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getAdsourceId() {
        return "stand-in";
    }

    public String getShowId() {
        return showId;
    }

    public String getScenarioRewardName() {
        return scenario == null ? "" : scenario;
    }

    public String getTopOnAdFormat() {
        return adFormat;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", format=" + adFormat + ", showId=" + showId + "}";
    }
}
