package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.utils.SharedPrefUtil;

/**
 * Whether FCM can take topic subscriptions now: once the app holds its registration token
 * ("gcmtoken", saved by FcmTopicManager.saveToken). Before that, the topic list saved under "gcm"
 * is subscribed by saveToken when the token arrives.
 */
public class e2 {

    public static boolean a(Context context) {
        return !TextUtils.isEmpty(SharedPrefUtil.getString(context, "gcmtoken", ""));
    }
}
