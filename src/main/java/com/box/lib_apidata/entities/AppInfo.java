/*
 * Serializable holder of one app's package name, label and APK file.
 */
package com.box.lib_apidata.entities;

import java.io.File;
import java.io.Serializable;

/**
 * An installed app, as listed in the device info upload.
 */
public class AppInfo implements Serializable {

    private String packageName;
    private String appName;
    /**
     * java.io.File is Serializable, so the bean serializes with it; what is written is the file's
     * path, not its contents.
     */
    private File apkFile;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public File getApkFile() {
        return apkFile;
    }

    public void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }
}
