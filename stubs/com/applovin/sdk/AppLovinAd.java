/*
 * Stand-in for AppLovin's com.applovin.sdk.AppLovinAd: the loaded ad that every AppLovin listener
 * receives. The callers only pass it on (and log it as JSON); it remembers its zone id.
 */
package com.applovin.sdk;

public class AppLovinAd {

    private final String zoneId;

    public AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }
}
