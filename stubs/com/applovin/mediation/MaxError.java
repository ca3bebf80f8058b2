/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.MaxError, written from its caller
 * (impl/BannerAdLoader): the error code and the load failure details. The stand-in banner never
 * fails, so nothing makes one.
 */
package com.applovin.mediation;

public interface MaxError {

    int getCode();

    String getAdLoadFailureInfo();
}
