/*
 * Stand-in for AnyThink/TopOn's com.anythink.core.api.ATSDK (an ad network is a service).
 * Written from its caller SplashActivity, which names the assets folder that holds
 * the SDK's default strategy. The stand-in ads need no strategy, so this only logs.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    private ATSDK() {
    }

    public static void setLocalStrategyAssetPath(Context context, String path) {
        Log.d("ATSDK", "stand-in: local strategy path " + path);
    }
}
