package com.box.lib_common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.box.lib_common.base.BaseApplication;

/**
 * The battery optimisation page, where the user lets the app run in the background (steps, use
 * time). Works on the application context, as the web pages ask for it without a screen.
 */
public class BatteryUtils {

    /**
     * True from Android 6 when the app is still optimised and the system has the page.
     */
    public static boolean isBatteryPageAvailable() {
        Context context = BaseApplication.getApplication();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
            return false;
        }
        return batteryIntent(context).resolveActivity(context.getPackageManager()) != null;
    }

    public static void openBatteryPage() {
        Context context = BaseApplication.getApplication();
        if (context == null) {
            return;
        }
        Intent intent = batteryIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent settings = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settings);
        }
    }

    private static Intent batteryIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        return intent;
    }
}
