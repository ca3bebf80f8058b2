package com.box.lib_common.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.SettingRepository;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * App-level helpers: the application context, the top activity and the global config.
 */
public class AppUtils {
    private static Context sAppContext;

    public interface GlobalSettingListener {
        void loadSuccess(GlobalConfig config);
    }

    /**
     * Keeps the application context. A listener, when given, receives the global config once it
     * has loaded; null only keeps the context.
     */
    public static void init(Context context, GlobalSettingListener listener) {
        if (sAppContext == null && context != null) {
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (listener != null) {
            loadGlobalConfig(sAppContext, listener);
        }
    }

    /**
     * Loads the global config through SettingRepository, which also stores it, and hands it to the
     * listener on the main thread. A failed request is dropped: the listener is not called.
     */
    public static void loadGlobalConfig(Context context, GlobalSettingListener listener) {
        new SettingRepository(context).queryGlobalConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<GlobalConfig>() {
                    @Override
                    protected void onResponse(GlobalConfig config) {
                        if (config != null && listener != null) {
                            listener.loadSuccess(config);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * The class name of the activity on top of this app's task, or "" when it cannot be read.
     */
    public static String getTopActivityName(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName top = tasks.get(0).topActivity;
                return top == null ? "" : top.getClassName();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * True when the top activity is the app's main screen, whose class name contains
     * "MainActivity" in every app variant.
     */
    public static boolean isMainActivityOnTop(Context context) {
        return getTopActivityName(context).contains("MainActivity");
    }

    /**
     * Throws NullPointerException for a null object, e.g. a fragment that failed to load.
     */
    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException("object is null");
        }
        return object;
    }
}
