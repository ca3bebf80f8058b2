package com.box.lib_keeplive;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the keep-alive service. Called when the app has its config and, while the server's
 * "liveswitch" is on, from the sync adapter and from keep-alive pushes.
 */
public class DaemonEnv {

    /**
     * Starting a running service again does nothing more. From API 26 a start from the background
     * is refused; that is caught and printed, and the next start from the foreground runs it.
     */
    public static void startService(Context context) {
        try {
            context.startService(new Intent(context, KeepLiveService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
