/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.Ad: the ad that AdListener's callbacks
 * receive (the stand-in AdView is one). Its one caller (impl/BannerAdLoader) only receives it.
 */
package com.facebook.ads;

public interface Ad {
}
