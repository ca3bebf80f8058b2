/*
 * Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService (push delivery is a
 * service), written from its subclass MyGcmListenerService, which overrides
 * onCreate, onMessageReceived(RemoteMessage), onNewToken(String) and onDeletedMessages. A push
 * arrives as an intent that a run sends to the service (startService, or Robolectric's
 * buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1)): its extras become
 * the RemoteMessage's data and go to onMessageReceived. An intent with the action ACTION_NEW_TOKEN
 * passes its "token" extra to onNewToken instead. The service stops itself after each intent.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** The action of an intent that hands the service a new registration token. */
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }
}
