/*
 * Sets up process-wide state at start-up and tracks whether any activity is visible. onCreate
 * installs the crash handler, gives WebView a separate data directory in secondary processes on
 * Android 9+, and fills the Constants URLs and paths. Only in the main process does it start
 * ARouter and post asyncInit to a background thread, which handles prefs, the API client and SDK
 * setup. The instance is kept in a static field for getApplication, and the class registers itself
 * for activity lifecycle callbacks. It uses counts of started and stopped activities to derive
 * isForeground and the current activity name.
 */
package com.box.lib_common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.threadpool.BackgroundHandler;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.LocaleUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BaseApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Set at the start of onCreate, so getApplication returns null before then.
     */
    private static BaseApplication sApplication;
    public boolean isForeground;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so it counts activities that
     * have started and not yet stopped; isForeground is recomputed from it on each resume and
     * stop.
     */
    public int activityCount;
    /**
     * Holds the class name of the most recently started activity; it is cleared to an empty string
     * only when the main activity stops.
     */
    public String mCurrentActivityName;

    /**
     * Returns the installed APK's sourceDir, or null when the ApplicationInfo is null or reading
     * it throws; every Throwable is swallowed.
     */
    public static @Nullable
    String getApkPath(@NonNull Context context) {
        String apkPath = null;
        try {
            ApplicationInfo aInfo = context.getApplicationInfo();
            if (aInfo == null) {
                return null;
            }
            apkPath = aInfo.sourceDir;
        } catch (Throwable e) {
        }
        return apkPath;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate and its setup.
        MultiDex.install(this);
    }


    /**
     * Returns true only when a listed process has this pid and a name equal to the package name,
     * that is, the default process. A null ActivityManager or a null process list counts as not
     * main, which skips the main-only setup.
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;

       // The crash handler is installed first, so failures in the later setup steps reach it.
       Thread.setDefaultUncaughtExceptionHandler(CrashHandler.create(sApplication));
        initPieWebView();
        // initConstant runs in every process, before the main-process check, so secondary
        // processes also get the Constants URLs and paths.
        initConstant();
        if (isMainProcess()) {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            //子线程内执行
            BackgroundHandler.postForIoTasks(this::asyncInit);

            ARouter.init(this);

        }
        // initLiveService runs in all processes, unlike the main-only block above.
        initLiveService();

        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Subclass hook, called on the background IO thread from asyncInit, so code placed here must
     * not touch views.
     */
    protected void asyncInitService() {
    }

    /**
     * Subclass hook, called on the main thread during onCreate in every process.
     */
    protected void initLiveService() {

    }

    private void asyncInit() {
        // Records the first launch time once: the pref is 0 only until the first run writes
        // System.currentTimeMillis(), and later runs keep that original value.
        long first = SharedPrefUtil.getLong(this, "firstopentime", 0L);
        if (first == 0L) {
            SharedPrefUtil.saveLong(this, "firstopentime", System.currentTimeMillis());
        }

        // Called only for its side effect; the returned service is discarded.
        ApiClient.getService(getApplicationContext());
        asyncInitService();


        initSdkConfig();
    }



    private void initSdkConfig() {
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        ReportManager.init(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * Protected so a subclass can set other values. All URL fields are written before
     * Constants.applyServerSetting, so that call sees them; the two paths come from this app's
     * private files and cache directories.
     */
    protected void initConstant() {
        Constants.APP_VER = "";
        Constants.BASE_URL = "https://api.m.appsvc.example/";
        Constants.BASE_URL_TEST = "https://test.api.m.appsvc.example/";
        Constants.LOG_URL = "http://stat.statsvc.example/";
        Constants.LOG_URL_TEST = "http://stat.statsvc.example/";
        Constants.PUSH_URL = "https://ps.m.appsvc.example/";
        Constants.PUSH_URL_TEST = "http://testapi.push.appsvc.example/";
        Constants.SHARE_URL = "http://share.sharesvc.example/";
        Constants.AWARD_URL = "https://api.award.m.appsvc.example/award/";
        Constants.AWARD_URL_TEST = "https://testapi.award.m.appsvc.example/award/";
        Constants.AD_URL = "https://adapi.m.appsvc.example";
        Constants.AD_URL_TEST = "https://test.api.m.appsvc.example/";
        Constants.applyServerSetting();
        Constants.SPLASHAD_PATH = getFilesDir().getAbsolutePath() + "/SplashImage/";
        Constants.JS_FILE_PATH = getCacheDir().getAbsolutePath() + "/web/";
    }

    /**
     * On Android 9+, WebView needs a distinct data directory in each process that uses it, and the
     * suffix must be set before any WebView is created. Any process whose name differs from
     * Constants.APP_PACKAGENAME uses its own name as the suffix, or "mkit" when that name is null
     * or blank.
     */
    public void initPieWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!Constants.APP_PACKAGENAME.equals(processName)) {
                WebView.setDataDirectorySuffix(getString(processName, "mkit"));
            }
        }
    }

    public static BaseApplication getApplication() {
        return sApplication;
    }

    /**
     * Returns the name of the listed process whose pid matches this one; returns null for a null
     * context or when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfo) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Whitespace-only input counts as empty; for example, "  " returns true.
     */
    public boolean isEmpty(String string) {
        return ((string == null) || (string.trim().length() == 0));
    }

    /**
     * Returns the fallback for null, empty or whitespace-only input, and otherwise returns the
     * string unchanged.
     */
    public String getString(String string, String nullString) {
        if (isEmpty(string)) {
            return nullString;
        }
        return string;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's locale after any configuration change, such as a change of device
        // language.
        LocaleUtils.applySkinLocale(getApplicationContext());
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /*
     * 监听当前app是否在前台显示(至少有一个activity是在前台显示)
     * */
    private void isForeground() {
        // For example, two activities started and one stopped leaves a count of 1, so the flag
        // stays true.
        isForeground = activityCount > 0;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counting starts rather than resumes means an activity partly covered by a dialog still
        // counts as visible.
        activityCount++;
        mCurrentActivityName = activity.getClass().getName();

    }

    @Override
    public void onActivityResumed(Activity activity) {
        isForeground();

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pairs with the increment in onActivityStarted; when the last started activity stops, the
        // count reaches 0 and isForeground becomes false.
        activityCount--;
        isForeground();
        // The name is cleared only when the stopped activity's class is the router's main activity.
        // Otherwise it keeps the last started activity's name.
        if (activity.getClass().getName().equals(Routers.getMainActivityClass())) {
            mCurrentActivityName = "";
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


}
