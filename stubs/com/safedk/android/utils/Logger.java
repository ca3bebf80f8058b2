/*
 * Stand-in for SafeDK's com.safedk.android.utils.Logger (SafeDK is instrumentation that AppLovin's
 * build plugin injects; a service). The injected calls log a line before an
 * instrumented call; so does this.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
