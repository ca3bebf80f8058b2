package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.SharedPreKeys;

/**
 * What the phone login keeps of the last OTP between visits: the number the code went to, its
 * pin id, when it was asked for, and until when asking again for the same number just reopens
 * the code screen.
 */
public class OtpStore {

    /** Asking again for the same number within this time reopens the code screen. */
    static final long SHORT_TIME = 60 * 1000L;
    /** A code is good for this long (the SMS service's validity). */
    static final long VALID_TIME = 10 * 60 * 1000L;

    /**
     * Called right before a code is asked for.
     */
    public static void markRequested(Context context) {
        long now = System.currentTimeMillis();
        SharedPrefUtil.saveLong(context, SharedPreKeys.SP_OTP_SHORT_TIME, now + SHORT_TIME);
        SharedPrefUtil.saveString(context, SharedPreKeys.SP_OTP_CODE_TIME, String.valueOf(now));
    }

    /**
     * When the last code was asked for, as text; "" when none was.
     */
    public static String lastRequestTime(Context context) {
        return SharedPrefUtil.getString(context, SharedPreKeys.SP_OTP_CODE_TIME, "");
    }

    /**
     * The number the last code went to (without "91").
     */
    public static String lastPhone(Context context) {
        return SharedPrefUtil.getString(context, SharedPreKeys.SP_OTP_CURRENT_PHONE, "");
    }

    /**
     * The pin id of the last code, which verifying it needs.
     */
    public static String lastPinId(Context context) {
        return SharedPrefUtil.getString(context, SharedPreKeys.SP_OTP_PIN_ID, "");
    }

    /**
     * Whether the last code has expired at time now (also when none was asked for).
     */
    public static boolean isExpired(Context context, long now) {
        long sent;
        try {
            sent = Long.parseLong(lastRequestTime(context));
        } catch (NumberFormatException e) {
            return true;
        }
        return now - sent > VALID_TIME;
    }

    public static void savePhone(Context context, String phone) {
        SharedPrefUtil.saveString(context, SharedPreKeys.SP_OTP_CURRENT_PHONE, phone);
    }

    public static void savePinId(Context context, String pinId) {
        SharedPrefUtil.saveString(context, SharedPreKeys.SP_OTP_PIN_ID, pinId);
    }
}
