/*
 * Stand-in for IronSource's com.ironsource.mediationsdk.IronSource (an ad network is a service,
 * GUIDE decision 9). Its only user, testSuite/a/JavaScriptRunner.kt, stays out of the build (see
 * README) and names only the ad unit type, so only that enum is here.
 */
package com.ironsource.mediationsdk;

public class IronSource {

    private IronSource() {
    }

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER
    }
}
