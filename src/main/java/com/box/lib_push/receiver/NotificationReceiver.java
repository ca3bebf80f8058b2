package com.box.lib_push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_common.base.BaseApplication;
import com.chartboost.heliumsdk.impl.PushNotificationHandler;

/**
 * Receives the tap on a push notification (below API 31 the notification's own intent; from 31
 * the main screen forwards it here) with the push as separate extras, and routes it by ptype and
 * scheme through PushNotificationHandler. While none of the app's screens is started, the push
 * goes through the start screen instead, which keeps it for the main screen (shouldPush).
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        PushData pushData = new PushData();
        pushData.setAtype(intent.getStringExtra("atype"));
        pushData.setTitle(intent.getStringExtra("title"));
        pushData.setOrder(intent.getStringExtra("order"));
        pushData.setImg(intent.getStringExtra("img"));
        pushData.setPtype(intent.getStringExtra("ptype"));
        pushData.setSroute(intent.getStringExtra("sroute"));
        pushData.setSourceId(intent.getStringExtra("sourceId"));
        pushData.setTids(intent.getStringExtra("tid"));
        pushData.setUrl(intent.getStringExtra("url"));
        pushData.setAdKey(intent.getStringExtra("adKey"));
        pushData.setPushType(intent.getIntExtra("pushFrom", Constants.PUSH_FROM_FCM));

        BaseApplication application = BaseApplication.getApplication();
        if (application != null && application.activityCount > 0) {
            PushNotificationHandler.handlePushClick(context, pushData);
        } else {
            ARouter.getInstance().build("/rozdhan/activity/entrance")
                    .withObject("pushData", pushData)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(context);
        }
    }
}
