package com.box.lib_common.base;

import android.content.Context;
import android.util.Log;

import com.box.lib_apidata.utils.SharedPrefUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * The app's crash handler, installed by BaseApplication before the rest of start-up. It writes the
 * stack trace to files/crash/last_crash.txt, remembers the time under "last_crash_time", and then
 * hands the exception to the handler that was there before, so the process still ends as usual.
 */
public class b implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    private b(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.previous = previous;
    }

    /**
     * A handler that chains to the current default one. An earlier instance of this class is
     * skipped, so creating the application again does not stack handlers.
     */
    public static b a(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof b) {
            current = ((b) current).previous;
        }
        return new b(context, current);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            SharedPrefUtil.saveLong(context, "last_crash_time", System.currentTimeMillis());
            File dir = new File(context.getFilesDir(), "crash");
            if (dir.exists() || dir.mkdirs()) {
                PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "last_crash.txt")));
                writer.println("thread: " + thread.getName());
                e.printStackTrace(writer);
                writer.close();
            }
        } catch (Throwable t) {
            Log.e(TAG, "could not record the crash", t);
        }
        Log.e(TAG, "uncaught exception in " + thread.getName(), e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
