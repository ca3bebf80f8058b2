/*
 * Stand-in for SafeDK's com.safedk.android.analytics.brandsafety.BrandSafetyUtils (instrumentation
 * injected by AppLovin's build plugin; a service, GUIDE decision 9). Its one caller
 * (impl/VideoDownloadAction) reports an intent it is about to start as a possible ad click; the
 * stand-in only logs it.
 */
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public class BrandSafetyUtils {

    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
        Log.d("SafeDK", "stand-in: ad click check for " + sdkPackage + ": " + intent);
    }
}
