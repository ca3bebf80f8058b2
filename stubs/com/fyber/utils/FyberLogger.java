/*
 * Stand-in for the Fyber offer-wall SDK's com.fyber.utils.FyberLogger, written from its caller
 * (AwardWebFragment), which turns logging on after start.
 */
package com.fyber.utils;

import android.util.Log;

public class FyberLogger {

    private FyberLogger() {
    }

    public static void enableLogging(boolean enabled) {
        Log.d("FyberLogger", "stand-in: logging " + (enabled ? "on" : "off"));
    }
}
