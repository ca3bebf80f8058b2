package com.box.lib_common.base;

import android.content.Context;
import android.util.Log;

/**
 * The app's crash handler, installed by BaseApplication before the rest of start-up: it logs the
 * exception and hands it to the handler that was there before, so the process still ends as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /**
     * A handler that chains to the current default one. An earlier instance of this class is
     * skipped, so creating the application again does not stack handlers.
     */
    public static CrashHandler create(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CrashHandler) {
            current = ((CrashHandler) current).previous;
        }
        return new CrashHandler(current);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
