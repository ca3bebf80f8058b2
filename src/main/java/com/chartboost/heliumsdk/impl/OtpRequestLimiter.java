package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseApplication;

/**
 * Limits how often a phone login may ask for an OTP: at most MAX_REQUESTS codes within an hour.
 * countRequest() is called before each request; it answers MAX_REQUESTS when the limit is reached
 * (the request is then not made and not counted), else how many were made within the hour, and
 * counts this one.
 */
public class OtpRequestLimiter {

    public static final int MAX_REQUESTS = 5;

    static final long WINDOW = 60 * 60 * 1000L;

    private static final String SP_OTP_REQUEST_TIMES = "SP_OTP_REQUEST_TIMES";

    public static synchronized int countRequest() {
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
        if (count >= MAX_REQUESTS) {
            return MAX_REQUESTS;
        }
        SharedPrefUtil.saveString(context, SP_OTP_REQUEST_TIMES, kept.append(now).toString());
        return count;
    }
}
