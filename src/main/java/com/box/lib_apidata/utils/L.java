package com.box.lib_apidata.utils;

import android.util.Log;

/**
 * Debug logging, written only in test builds (see DebugUtils).
 */
public class L {

    public static void d(String tag, String msg) {
        if (DebugUtils.is111Or222()) {
            Log.d(tag, msg == null ? "null" : msg);
        }
    }
}
