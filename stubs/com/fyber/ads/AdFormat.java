/*
 * Stand-in for the Fyber offer-wall SDK's com.fyber.ads.AdFormat: the format that
 * RequestCallback.onAdNotAvailable names. Only the offer wall is requested here.
 */
package com.fyber.ads;

public enum AdFormat {
    OFFER_WALL
}
