/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd: the ad that MaxAdViewAdListener's
 * callbacks receive. Its one caller (impl/BannerAdLoader) only receives it, so it has no members.
 */
package com.applovin.mediation;

public interface MaxAd {
}
