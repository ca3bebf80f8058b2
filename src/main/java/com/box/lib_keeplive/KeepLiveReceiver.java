package com.box.lib_keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "keepLive.push.Action", which lib_push sends for each push while "liveswitch" is on
 * (extra "pushFrom": 6 for a shown push, 7 for a keep-alive order), and starts the keep-alive
 * service.
 */
public class KeepLiveReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH = "keepLive.push.Action";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_PUSH.equals(intent.getAction())) {
            DaemonEnv.startService(context);
        }
    }
}
