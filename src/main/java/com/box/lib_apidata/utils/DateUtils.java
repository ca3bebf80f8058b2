package com.box.lib_apidata.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * How long ago a time was, for feed items: "just now", "5 mins ago", "3 hours ago",
     * "2 days ago", then the date. Takes milliseconds or seconds since the epoch (values below
     * 10^11 are read as seconds).
     */
    public static String convertTimestamp(long timestamp) {
        long millis = timestamp < 100000000000L ? timestamp * 1000 : timestamp;
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "just now";
        } else if (diff < HOUR) {
            long mins = diff / MINUTE;
            return mins + (mins == 1 ? " min ago" : " mins ago");
        } else if (diff < DAY) {
            long hours = diff / HOUR;
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        } else if (diff < 7 * DAY) {
            long days = diff / DAY;
            return days + (days == 1 ? " day ago" : " days ago");
        }
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String longtimeToString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String timeStamp2Date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(millis));
    }
}
