/*
 * Stand-in for AnyThink/TopOn's com.anythink.splashad.api.ATSplashAdExtraInfo: why a splash ad was
 * dismissed. Its one caller (SplashAdManager) logs getDismissType(). The stand-in splash is only
 * dismissed when its time is over, reported as type 1.
 */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {

    private final int dismissType;

    ATSplashAdExtraInfo(int dismissType) {
        this.dismissType = dismissType;
    }

    public int getDismissType() {
        return dismissType;
    }
}
