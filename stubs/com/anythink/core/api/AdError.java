/*
 * Stand-in for AnyThink/TopOn's com.anythink.core.api.AdError, written from its callers
 * (impl/BannerAdLoader, impl/TopOnRewardVideoLoader, SplashAdManager): an error code (a string)
 * and the full error text. The stand-in ads never fail, so nothing makes one.
 */
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return "code:" + code + ", desc:" + desc;
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
