package com.box.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.box.lib_common.router.Routers;

/**
 * Opens web pages outside the app: in a browser's custom tab where one is offered, otherwise in any
 * browser, and in the app's own web page when the device has no browser at all.
 */
public class UrlOpenUtils {
    private static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";

    /**
     * Opens the url in a custom tab of the browser that offers one; without such a browser it
     * behaves as openFallback.
     */
    public static void openUrl(Context context, String url) {
        String browser = DeviceUtils.customTabsPackage(context);
        if (browser == null) {
            openFallback(context, url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Bundle extras = new Bundle();
        extras.putBinder(EXTRA_SESSION, null);
        intent.putExtras(extras);
        intent.setPackage(browser);
        if (!start(context, intent)) {
            openFallback(context, url);
        }
    }

    public static void openFallback(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (!start(context, intent)) {
            Routers.toAwardWebNoContext(url, "");
        }
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e("UrlOpenUtils", "cannot open " + intent.getData(), e);
            return false;
        }
    }
}
