package com.box.lib_common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The unread count on the launcher icon. Android 8 and later show a dot from the notifications
 * themselves; launchers that take a number get it through their badge broadcast.
 */
public class BadgeUtils {

    /**
     * A count of 0 clears the badge. The icon is the one the launcher shows the badge on.
     */
    public static void setBadgeCount(Context context, int count, int iconRes) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        intent.putExtra("badge_icon", iconRes);
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.w("BadgeUtils", "badge not supported", e);
        }
    }
}
