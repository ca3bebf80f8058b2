/*
 * Stand-in for Maticoo's com.maticoo.sdk.core.MaticooAds (an ad network is a service).
 * Written from its caller MainActivity, which forwards onPause and onResume. The
 * stand-in ads keep no state per activity, so both only log.
 */
package com.maticoo.sdk.core;

import android.app.Activity;
import android.util.Log;

public class MaticooAds {

    private MaticooAds() {
    }

    public static void onPause(Activity activity) {
        Log.d("MaticooAds", "stand-in: onPause");
    }

    public static void onResume(Activity activity) {
        Log.d("MaticooAds", "stand-in: onResume");
    }
}
