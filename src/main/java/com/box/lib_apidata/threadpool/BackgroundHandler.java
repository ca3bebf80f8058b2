package com.box.lib_apidata.threadpool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work off the main thread. postForIoTasks runs tasks one after another on one background
 * thread, in the order posted; execute runs a task on a pool thread of its own.
 */
public final class BackgroundHandler {

    private static Handler sIoHandler;
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    private BackgroundHandler() {
    }

    private static synchronized Handler getIoHandler() {
        if (sIoHandler == null) {
            HandlerThread thread = new HandlerThread("background-io", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            sIoHandler = new Handler(thread.getLooper());
        }
        return sIoHandler;
    }

    public static void postForIoTasks(Runnable task) {
        getIoHandler().post(task);
    }

    public static void execute(Runnable task) {
        sExecutor.execute(task);
    }
}
