/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdError, written from its caller
 * (impl/BannerAdLoader): an error code and message. The stand-in banner never fails, so nothing
 * makes one outside this package.
 */
package com.facebook.ads;

public class AdError {

    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
