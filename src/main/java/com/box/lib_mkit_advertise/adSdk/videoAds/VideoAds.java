/*
 * Declares the two calls a video ad provider has to offer: preparing itself for an Activity, then
 * showing a rewarded video that reports its events and its timeout through the given listeners.
 */
package com.box.lib_mkit_advertise.adSdk.videoAds;

import android.app.Activity;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.MkitTimeOutListener;

public interface VideoAds {
    void initVideoAds(Activity activity);

    void showRewardVideoAds(Activity activity, MkitAdListener listener, MkitAdItemBean adItemBean, MkitTimeOutListener timeOutListener);

}
