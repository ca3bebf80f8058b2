/*
 * Stand-in for AppLovin's com.applovin.sdk.AppLovinSdk (an ad network: a service).
 * Written from its callers: AppLovinVideoAds calls initializeSdk(context) and getInstance(context).
 * There is nothing to start: the stand-in ads load at once.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

    private static AppLovinSdk instance;

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        Log.d("AppLovinSdk", "stand-in: initializeSdk");
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }
}
