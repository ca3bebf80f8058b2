/*
 * A sync adapter that does no data syncing. Each sync run and each cancellation posts one message
 * to a private handler thread. There, if the "liveswitch" preference is true, the callback calls
 * KeepLiveUtils.sendM2S and starts the daemon service through DaemonEnv. The context field is
 * written on the caller's thread before the message is sent and read on the handler thread.
 */
package com.box.module_rozdhan.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_keeplive.DaemonEnv;
import com.box.lib_keeplive.KeepLiveUtils;

public class KeepAliveSyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * Started in the constructor and never quit, so its looper lasts as long as the adapter.
     */
    HandlerThread handlerThread = new HandlerThread("SyncAdapter");
    private Context appContext;
    private Context context;

    public KeepAliveSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        context.getContentResolver();
        appContext = context;
        // start handler thread
        handlerThread.start();
    }

    private void scheduleKeepAlive(Context context) {
        this.context = context;
        // get a handler to the handler thread's looper
        Handler handler = new Handler(handlerThread.getLooper(), new KeepAliveCallback());
        handler.sendMessage(Message.obtain());
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        scheduleKeepAlive(appContext);
    }

    @Override
    public void onSyncCanceled(Thread thread) {
        scheduleKeepAlive(appContext);
    }

    @Override
    public void onSyncCanceled() {
        scheduleKeepAlive(appContext);
    }

    class KeepAliveCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // The switch defaults to false, so nothing starts until the preference has been
                // set. Any exception is printed and swallowed.
                if (SharedPrefUtil.getBoolean(context, "liveswitch",false)) {
                    KeepLiveUtils.sendM2S(context, "ka-syn", "ka-syn");
                    DaemonEnv.startService(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }

}
