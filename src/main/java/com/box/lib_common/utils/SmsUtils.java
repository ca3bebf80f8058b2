/*
 * Prepares SMS messages by opening a compose screen through ACTION_SENDTO, using an smsto: URI and
 * an sms_body extra. The messaging app that handles the intent does the actual sending.
 */
package com.box.lib_common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.List;

public class SmsUtils {
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Joins phone numbers with commas and then removes the trailing comma, so phones 111 and 222
     * give "111,222". A null or empty list gives "", which leaves a bare "smsto:" URI.
     */
    private static String joinRecipients(List<ContactsUtils.Contact> recipients) {
        if (recipients == null || recipients.size() == 0)
            return "";

        StringBuilder strBuilder = new StringBuilder();
        for (ContactsUtils.Contact r : recipients) {
            strBuilder.append(r.getPhone()).append(",");
        }

        // Delete last ","
        strBuilder.deleteCharAt(strBuilder.lastIndexOf(","));

        return strBuilder.toString();
    }

    public static void sendSmsToList(Context ctx, List<ContactsUtils.Contact> recipients, String message) {
        String recipient = joinRecipients(recipients);
        Log.e("SMSUtils", recipient);
        // String.format places the recipients after "smsto:" without encoding them.
        Uri smsNumber = Uri.parse(String.format("smsto:%s", recipient));
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsNumber);
        intent.putExtra("sms_body", message);
        ctx.startActivity(intent);
    }

    public static void sendSms(Context ctx, String recipient, String message) {
        Uri smsNumber = Uri.parse(String.format("smsto:%s", recipient));
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsNumber);
        intent.putExtra("sms_body", message);
        ctx.startActivity(intent);
    }
}
