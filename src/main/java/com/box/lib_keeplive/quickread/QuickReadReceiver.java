/*
 * Receives the delete broadcast that QuickReadManager sets on its notice and passes it to
 * onNoticeDeleted with the application context, which counts the swipe and may post the notice
 * again.
 */
package com.box.lib_keeplive.quickread;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told when the quick-read notice is swiped away.
 */
public class QuickReadReceiver extends BroadcastReceiver {
    static final String ACTION_DELETE = "com.box.lib_keeplive.quickread.DELETE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_DELETE.equals(intent.getAction())) {
            QuickReadManager.onNoticeDeleted(context.getApplicationContext());
        }
    }
}
