/*
 * A service that hands the system the binder of a single KeepAliveSyncAdapter shared by the
 * process, created lazily under a class lock.
 */
package com.box.module_rozdhan.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class SyncService extends Service {

    private static KeepAliveSyncAdapter syncAdapter = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Android calls onCreate before onBind, so syncAdapter is already set by the time this
        // runs.
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Locking on the class ensures that only the first service instance in the process creates
        // the adapter.
        synchronized (SyncService.class) {
            if (null == syncAdapter) {
                syncAdapter = new KeepAliveSyncAdapter(getApplicationContext(), true);
            }
        }
    }
}
