package com.box.lib_common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class DeviceUtils {
    static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

    /**
     * True when an installed browser offers custom tabs, which trusted web activities need.
     */
    public static boolean isTwaSupported(Context context) {
        return customTabsPackage(context) != null;
    }

    /**
     * The first browser package that serves custom tabs, or null.
     */
    static String customTabsPackage(Context context) {
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent(ACTION_CUSTOM_TABS_CONNECTION), 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            return null;
        }
        return services.get(0).serviceInfo.packageName;
    }
}
