package com.chartboost.heliumsdk.impl;

import android.app.Activity;

import com.box.lib_mkit_advertise.MkitAdManager;

/**
 * The rewarded ad of ad source 10 behind the web pages' reward buttons: the interactive ad the
 * config names for show style 7 (q1.q). The button reports the click itself.
 */
public class InteractiveRewardAd {

    public static void show(Activity activity) {
        MkitAdManager.showInteractiveAd(activity, q1.q, true, null);
    }
}
