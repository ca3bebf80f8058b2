package com.box.lib_common.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task every period on a timer thread. execute() runs it one last time at once and stops
 * the timer, e.g. when the screen goes away with a pending report.
 */
public class TimerUtil {
    private final Timer timer = new Timer("TimerUtil", true);
    private final TimerTask task;
    private boolean stopped;

    public TimerUtil(long period, TimerTask task) {
        this.task = task;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (TimerUtil.this) {
                    if (!stopped) {
                        TimerUtil.this.task.run();
                    }
                }
            }
        }, period, period);
    }

    public synchronized void execute() {
        if (stopped) {
            return;
        }
        stopped = true;
        timer.cancel();
        task.run();
    }
}
