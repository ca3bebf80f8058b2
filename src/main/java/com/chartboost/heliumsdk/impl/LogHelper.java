/*
 * Writes verbose or warning messages to the Android log only when Log.isLoggable allows that level
 * for the given tag.
 */
package com.chartboost.heliumsdk.impl;

import android.util.Log;

public final class LogHelper {
  public static void logVerbose(String tag, String msg) {
    if (Log.isLoggable(tag, Log.VERBOSE)) {
      Log.v(tag, msg);
    }
  }

  public static void logWarning(String tag, String msg) {
    if (Log.isLoggable(tag, Log.WARN)) {
      Log.w(tag, msg);
    }
  }
}
