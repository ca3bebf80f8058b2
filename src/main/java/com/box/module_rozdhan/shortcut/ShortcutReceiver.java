/*
 * A broadcast receiver that does nothing with the broadcasts it receives. Its peekService simply
 * defers to the platform implementation.
 */
package com.box.module_rozdhan.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
