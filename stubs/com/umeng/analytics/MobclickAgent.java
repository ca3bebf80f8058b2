/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (analytics is a service).
 * Written from its caller BaseApplication: setPageCollectionMode(PageMode) and
 * setScenarioType(context, EScenarioType). Nothing is sent anywhere; the calls only log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.d("MobclickAgent", "stand-in: page collection mode " + mode);
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d("MobclickAgent", "stand-in: scenario type " + type);
    }

    public enum PageMode {
        LEGACY_MANUAL
    }

    public enum EScenarioType {
        E_UM_NORMAL
    }
}
