package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseApplication;

/**
 * Limits how often a phone login may ask for an OTP: at most b codes within an hour. a() is
 * called before each request; it answers b when the limit is reached (the request is then not
 * made and not counted), else how many were made within the hour, and counts this one.
 */
public class l2 {

    public static final int b = 5;

    static final long WINDOW = 60 * 60 * 1000L;

    private static final String SP_OTP_REQUEST_TIMES = "SP_OTP_REQUEST_TIMES";

    public static synchronized int a() {
        Context context = BaseApplication.getApplication();
        long now = System.currentTimeMillis();
        StringBuilder kept = new StringBuilder();
        int count = 0;
        for (String time : SharedPrefUtil.getString(context, SP_OTP_REQUEST_TIMES, "").split(",")) {
            if (!time.isEmpty() && now - Long.parseLong(time) < WINDOW) {
                kept.append(time).append(',');
                count++;
            }
        }
        if (count >= b) {
            return b;
        }
        SharedPrefUtil.saveString(context, SP_OTP_REQUEST_TIMES, kept.append(now).toString());
        return count;
    }
}
