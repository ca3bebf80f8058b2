/*
 * Stand-in for IronSource's com.ironsource.mediationsdk.IronSource (an ad network is a service).
 * Written from its callers: impl/r1 (the offer wall after sign-in) calls
 * setUserId, init(activity, appKey, AD_UNIT.OFFERWALL), isOfferwallAvailable and showOfferwall.
 * init makes the offer wall available at once; showOfferwall opens the plain placeholder page
 * OfferwallActivity from the activity given to init.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class IronSource {

    private static Activity activity;
    private static String userId;

    private IronSource() {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void init(Activity initActivity, String appKey, AD_UNIT... adUnits) {
        activity = initActivity;
        Log.d("IronSource", "stand-in: init " + appKey + " for user " + userId);
    }

    public static boolean isOfferwallAvailable() {
        return activity != null;
    }

    public static void showOfferwall() {
        if (activity != null) {
            activity.startActivity(new Intent(activity, OfferwallActivity.class));
        }
    }

    public enum AD_UNIT {
        OFFERWALL
    }
}
