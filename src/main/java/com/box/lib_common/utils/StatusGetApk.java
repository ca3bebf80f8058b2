package com.box.lib_common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.box.lib_apidata.entities.AppInfo;
import com.box.lib_apidata.utils.DeviceUtil;

import java.io.File;

/**
 * Copies the app's own installed APK to the share folder (apk dir / version / name.apk) on a
 * background thread, then hands the file to the listener on the main thread. A failed copy is
 * logged and the listener is not called.
 */
public class StatusGetApk {

    public interface OnApkListener {
        void onApk(AppInfo appInfo);
    }

    public StatusGetApk(Activity activity, String apkName, OnApkListener listener) {
        String source = activity.getApplicationInfo().sourceDir;
        String target = FileCacheUtils.getApkDir(activity) + DeviceUtil.getVersionName(activity) + "/" + apkName + ".apk";
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String path = FileCacheUtils.copyFile(source, target, false);
                AppInfo appInfo = new AppInfo();
                appInfo.setApkFile(new File(path));
                main.post(() -> listener.onApk(appInfo));
            } catch (Exception e) {
                Log.e("StatusGetApk", "cannot copy the apk", e);
            }
        }, "StatusGetApk").start();
    }
}
