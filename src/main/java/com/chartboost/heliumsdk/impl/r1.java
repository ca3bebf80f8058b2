package com.chartboost.heliumsdk.impl;

import android.app.Activity;

import com.box.lib_apidata.utils.CheckUtils;
import com.ironsource.mediationsdk.IronSource;

/**
 * The IronSource offer wall: started with the user's id after sign-in (a), opened from the earn
 * page (b), starting it first when that has not happened yet.
 */
public class r1 {

    private static final String APP_KEY = "rozdhan_ironsource";

    public static void a(Activity activity) {
        IronSource.setUserId(CheckUtils.getPID(activity));
        IronSource.init(activity, APP_KEY, IronSource.AD_UNIT.OFFERWALL);
    }

    public static void b(Activity activity) {
        if (!IronSource.isOfferwallAvailable()) {
            a(activity);
        }
        IronSource.showOfferwall();
    }
}
