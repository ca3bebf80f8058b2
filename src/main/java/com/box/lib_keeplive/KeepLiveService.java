package com.box.lib_keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The keep-alive service: a started service that asks to be started again when the system stops
 * it, so the app's process stays up for pushes and the quick-read notice.
 */
public class KeepLiveService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
