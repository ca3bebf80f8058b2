/*
 * Common base for the video ad networks, adding nothing to VideoAds.
 */
package com.box.lib_mkit_advertise.adSdk.videoAds;

public abstract class BaseVideoAds implements VideoAds {

}
