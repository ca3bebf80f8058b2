/*
 * Reads and writes identity values kept through SharedPrefUtil (user id, temporary id, device id,
 * advertising id and attribution fields) and fills URL placeholders with the package name and
 * advertising id. It also checks whether another app is installed and enabled, then launches it.
 * generateTempId must run before checkUID for a first-time user to get a real temporary id;
 * otherwise checkUID stores and returns the default id. Device and advertising ids are cached in
 * static Constants fields, with preferences as the fallback.
 */
package com.box.lib_apidata.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.safedk.android.utils.Logger;

public class CheckUtils {

    public static String packageFaceBook = "com.facebook.katana";


    /**
     * Each call overwrites temp_id with a new DeviceUtil.getUUID() value, so calling it after
     * checkUID has adopted the old one leaves uid and temp_id different.
     */
    public static void generateTempId(Context context) {
        SharedPrefUtil.saveString(context, "temp_id", DeviceUtil.getUUID());
    }


    public static String checkUID(Context context) {
        context = context.getApplicationContext();
        String uid = SharedPrefUtil.getString(context, "uid", Constants.DEFAULT_UID);
        String tempId = getTempId(context);

        // A stored default uid means no id has been assigned yet; the temporary id is promoted to
        // uid, so later calls return it unchanged.
        if (uid.equals(Constants.DEFAULT_UID)) {
            SharedPrefUtil.saveString(context, "uid", tempId);
            return tempId;
        }

        return uid;
    }


    public static String getTempId(Context context) {
        return SharedPrefUtil.getString(context, "temp_id", Constants.DEFAULT_UID);
    }

    public static String getUtm_Campaign(Context context) {
        return SharedPrefUtil.getString(context, "utm_campaign", "");
    }


    /**
     * Defaults to "0" when no user type has been saved.
     */
    public static String getUType(Context context) {
        return SharedPrefUtil.getString(context, "utype", "0");
    }
    public static String getPID(Context context) {
        return SharedPrefUtil.getString(context, "pid", "");
    }

    public static String getDID(Context context) {
        // Lookup order is the static field, then the "did" preference, then a new
        // DeviceUtil.getDeviceInfo value that is saved, so later cold starts reuse the same id.
        if (TextUtils.isEmpty(Constants.DID)) {
            Constants.DID = SharedPrefUtil.getString(context, "did", null);
            if (TextUtils.isEmpty(Constants.DID)) {
                Constants.DID = DeviceUtil.getDeviceInfo(context);
                SharedPrefUtil.saveString(context, "did", Constants.DID);
            }
        }
        return Constants.DID;
    }

    public static String getAdId(Context context) {
        // The static value wins; the saved copy under "ADID_LOCAL_KEY" is read only when it is
        // empty, and "-1" is returned when neither exists.
        if (!TextUtils.isEmpty(Constants.ADID)) {
            return Constants.ADID;
        }
        return SharedPrefUtil.getString(context, "ADID_LOCAL_KEY", "-1");
    }

    public static boolean isAppInstalled(Context context, String pkgName) {
        Log.e("isAppInstalled2", "" + pkgName);
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup succeeds is used; a missing package throws
            // NameNotFoundException and the method returns false.
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            Log.e("isAppInstalled2_rs", "" + packageInfo.packageName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            DebugUtils.Logd("isAppInstalled", e.getMessage());
        }

        return false;
    }

    public static boolean isAppEnabled(Context context, String pkgName) {
        Log.e("isAppEnabled2", "" + pkgName);
        boolean appStatus = false;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, 0);
            // A disabled package and a missing package both give false, so callers cannot tell
            // them apart from this result.
            if (ai != null) {
                appStatus = ai.enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugUtils.Logd("isAppEnabled", e.getMessage());
        }
        Log.e("isAppEnabled2", "" + appStatus);
        return appStatus;
    }

    public static boolean openApp(Context context, String packageName) {
        if (isAppInstalled(context, packageName) && isAppEnabled(context, packageName)) {
            PackageManager manager = context.getPackageManager();
            try {
                Intent i = manager.getLaunchIntentForPackage(packageName);
                // A package with no launcher activity has no launch intent, so false is returned
                // instead of starting anything.
                if (i == null) {
                    return false;
                }
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, i);
                return true;
            } catch (ActivityNotFoundException e) {
            }
        }
        return false;
    }

    public static String replace_packagename(String url) {
        if (url == null) {
            return null;
        }
        // Both the raw and the URL-encoded form of the placeholder are replaced, because a URL may
        // arrive here already encoded.
        return url.replace("{packagename}", Constants.APP_PACKAGENAME).replace("%7Bpackagename%7D", Constants.APP_PACKAGENAME);
    }

    public static String replace_gaid(String url, Context context) {
        if (url == null) {
            return null;
        }
        // getAdId is called once for each placeholder form, so preferences may be read twice.
        return url.replace("{gaid}", CheckUtils.getAdId(context)).replace("%7Bgaid%7D", CheckUtils.getAdId(context));
    }

    public static String isUidInitialized(Context context) {
        String uid = SharedPrefUtil.getString(context.getApplicationContext(), "uid", Constants.DEFAULT_UID);
        // Returns "" while the uid is still the default or starts with "temp-", so only a uid of
        // any other form counts as initialized.
        return uid.equals(Constants.DEFAULT_UID) || uid.startsWith("temp-") ? "" : uid;
    }

    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped; an ActivityNotFoundException from startActivity reaches the
        // caller, which openApp catches.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
