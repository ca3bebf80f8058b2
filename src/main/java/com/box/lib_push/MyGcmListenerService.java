/*
 * Receives Firebase messages and token changes. A data message whose "order" is "1024" is consumed
 * here and can at most trigger a keep-alive broadcast. Every other message goes to a new
 * PushHelper, which handles it on its own thread. New tokens go to FcmTopicManager.saveToken, and
 * a deleted-messages signal is passed on as an app broadcast.
 */
package com.box.lib_push;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyGcmListenerService extends FirebaseMessagingService {
    /**
     * Holds only the most recent helper; each incoming message replaces it with a new instance.
     */
    PushHelper pushHelper;

    /**
     * Returns true whenever order is "1024", even when the "liveswitch" preference is off and
     * nothing is sent, so such a message never reaches PushHelper. Its pushFrom extra of 7 differs
     * from the 6 that PushHelper sends.
     */
    private boolean handleSpecialOrder(Map<String, String> map) {
        if (TextUtils.equals("1024", map.get("order"))) {
            if (SharedPrefUtil.getBoolean(this, "liveswitch", false)) {
                Intent intent = new Intent("keepLive.push.Action");
                intent.putExtra("pushFrom", 7);
                sendBroadcast(intent);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();

        Intent intent = new Intent();
        intent.putExtra("inner_push_form", "inner_push_deletedMessages");
        intent.setAction("com.box.InnerPushReceiver");
        sendBroadcast(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Map<String, String> map = message.getData();
        DebugUtils.Logd("push-GCM", "onMessageReceived-------->>" + map.toString());
        if (handleSpecialOrder(map)) return;
        pushHelper = new PushHelper(Constants.PUSH_FROM_FCM, map);
        pushHelper.enqueue(this);
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        FcmTopicManager.saveToken(this, s);
    }
}
