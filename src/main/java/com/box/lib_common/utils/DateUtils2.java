/*
 * Gathers time helpers: stopwatch marks kept in a static map, day offsets and weekday lookup, a
 * once-per-day check and a random-minute scheduler. It also builds text for weekdays, elapsed ages
 * and durations. markTime must be called before elapsedSince for the same key. checkDayChanged and
 * pickRandomTime keep their state in SharedPrefUtil under keys built from the caller's string, so
 * separate callers need separate strings.
 */
package com.box.lib_common.utils;

import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class DateUtils2 {
    /**
     * Holds the start time of each markTime key until elapsedSince consumes it. Marking the same
     * key again overwrites the earlier time.
     */
    private static HashMap<String, Long> timeMarks = new HashMap<>();

    public static long lastTimestamp;

    public static void markTime(String key) {
        long t = System.currentTimeMillis();
        timeMarks.put(key, t);
    }

    /**
     * Steps point forward by distance while the following step would still fall before the current
     * minute of the day. For example, with start 420, distance 240 and now 900: 660 is before 900,
     * but 900 is not, so 660 is returned. A start already later than now comes back unchanged.
     */
    private static int advanceToNow(int point, int distance) {
        int nextPoint = point + distance;
        return nextPoint < DateUtils2.currentMinuteOfDay() ?
                advanceToNow(nextPoint, distance) : point;
    }

    public static int currentHour() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public static int currentMinuteOfDay() {
        Calendar c = Calendar.getInstance();
        return (c.get(Calendar.HOUR_OF_DAY) * 60) + c.get(Calendar.MINUTE);
    }

    /**
     * Returns Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday, for today shifted by
     * diffDay days. An offset of 0 uses the current time, and a failed parse also leaves today's
     * date in place.
     */
    public static int getWeekDay(int diffDay) {
        Calendar today = Calendar.getInstance();
        String strDate = dateStringOffset(diffDay);
        if (strDate.equals("")) {
            Date date = new Date(System.currentTimeMillis());
            today.setTime(date);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = null;
            try {
                date = simpleDateFormat.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null)
                today.setTime(new Date(date.getTime()));
        }

        return today.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Gives the absolute difference in whole days, truncated: timestamps 36 hours apart give 1.
     */
    public static long diffDays(long t1, long t2) {
        long t;
        if (t1 < t2) {
            t = t2 - t1;
        } else t = t1 - t2;
        int DATE_MILL_SECONDS = 24 * 60 * 60 * 1000;
        return t / (DATE_MILL_SECONDS);
    }

    public static long diffMinutes(long t1, long t2) {
        long t;
        if (t1 < t2) {
            t = t2 - t1;
        } else t = t1 - t2;
        int DATE_MILL_SECONDS = 60 * 1000;
        return t / (DATE_MILL_SECONDS);
    }

    /**
     * Setting DATE past the end of the month rolls over under the lenient Calendar, so the 31st
     * plus one becomes the 1st of the next month. An offset of 0 returns an empty string, which
     * getWeekDay treats as today.
     */
    private static String dateStringOffset(int diffDay) {
        if (diffDay == 0)
            return "";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dd = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dd);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + diffDay);
        Date date = null;
        try {
            date = simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return simpleDateFormat.format(date);
    }

    /**
     * Call markTime first to set the time checkpoint
     */
    public static long elapsedSince(String key) {
        // Returns -1 when the key was never marked. Otherwise it removes the mark, so a second
        // call without a new markTime also gets -1.
        long t2 = System.currentTimeMillis();
        Long prevT = timeMarks.get(key);
        if (prevT == null) {
            return -1;
        } else {
            timeMarks.remove(key);
            return t2 - prevT;
        }
    }

    /**
     * Maps 1 to 7 onto localized names starting from Sunday; any other value returns null.
     */
    public static String weekdayName(Context context, int weekDay) {
        String weekName = null;
        switch (weekDay) {
            case 1:
                weekName = context.getString(R.string.sun);
                break;
            case 2:
                weekName = context.getString(R.string.mon);
                break;
            case 3:
                weekName = context.getString(R.string.tue);
                break;
            case 4:
                weekName = context.getString(R.string.wed);
                break;
            case 5:
                weekName = context.getString(R.string.thu);
                break;
            case 6:
                weekName = context.getString(R.string.fri);
                break;
            case 7:
                weekName = context.getString(R.string.sat);
                break;
        }
        return weekName;
    }

    /**
     * Reads the stored year and day of year, then overwrites them with today's values before
     * comparing. Because of this order, only the first call on a new day returns true. Missing
     * values (-1) count as a change. For example, stored day 40 against today's day 41 returns
     * true, and a repeat call that day returns false.
     */
    public static boolean checkDayChanged(Context ctx, String key) {
        Calendar cal = Calendar.getInstance();
        int y0 = cal.get(Calendar.YEAR);
        int d0 = cal.get(Calendar.DAY_OF_YEAR);
        int y1 = SharedPrefUtil.getInt(ctx, key + "_year", -1);
        int d1 = SharedPrefUtil.getInt(ctx, key + "_date", -1);
        saveToday(ctx, key);
        return y1 == -1 || d1 == -1 || y1 < y0 || d1 < d0;
    }

    /**
     * Integer division truncates each unit, and a month counts as 30 days. For example, a
     * difference of 90000 ms is 90 seconds, so minutes is 1 and the result is "1" followed by the
     * minutes string. A negative difference misses every range and falls through to the final
     * "just" string.
     */
    public static String timeAgo(Context ctx, long currentTime, long last) {

        long diff = currentTime - last;
        long seconds = diff / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        long months = days / 30;
        long years = months / 12;
        if (seconds >= 0 && seconds <= 59) {
            return ctx.getResources().getString(R.string.common_msg_just);
        }
        if (minutes >= 1 && minutes <= 59) {
            return minutes + ctx.getResources().getString(R.string.common_msg_minutes);
        }
        if (hours >= 1 && hours <= 23) {
            return hours + ctx.getResources().getString(R.string.common_msg_hours);
        }
        if (days >= 1 && days <= 29) {
            return days + ctx.getResources().getString(R.string.common_msg_days);
        }
        if (months >= 1 && months < 12) {
            return months + ctx.getResources().getString(R.string.common_msg_months);
        }
        if (years > 0) {
            return years + ctx.getResources().getString(R.string.common_msg_years);
        }

        return ctx.getResources().getString(R.string.common_msg_just);
    }

    /**
     * Splits 960 minutes (16 hours) into count sections of at least one minute each. It advances
     * the stored start to the section reached by now, saves the following section's start for the
     * next call, and returns a random minute inside the current section. For example, count 4
     * gives 240-minute sections; with a stored start of 420 at 10:00, 420 is kept, 660 is saved
     * and the result lies in 420..659. reset puts the start back to 420. A count of 0, or a start
     * at or past 1380, returns 1500.
     */
    public static int pickRandomTime(Context ctx, int count, boolean reset, String keyPrefix) {
        if (reset) {
            SharedPrefUtil.saveInt(ctx, keyPrefix + "section_start_time", 7 * 60);
        }
        final int totalMinutes = (24 - 8) * 60;
        int prevStartTime = SharedPrefUtil.getInt(ctx, keyPrefix + "section_start_time", 7 * 60);
        if (count != 0) {
            int section = totalMinutes / count;
            if (section < 1)
                section = 1;

            prevStartTime = DateUtils2.advanceToNow(prevStartTime, section);
            SharedPrefUtil.saveInt(ctx, keyPrefix + "section_start_time", prevStartTime + section);
            if (prevStartTime < 23 * 60) {
                Random randomGenerator = new Random();
                return prevStartTime + randomGenerator.nextInt(section);
            }
        }
        return 25 * 60;
    }

    /**
     * Writes the year and day of year under key + "_year" and key + "_date", the same pair that
     * checkDayChanged reads.
     */
    private static void saveToday(Context ctx, String key) {
        Calendar cal = Calendar.getInstance();
        int y0 = cal.get(Calendar.YEAR);
        int d0 = cal.get(Calendar.DAY_OF_YEAR);

        SharedPrefUtil.saveInt(ctx, key + "_year", y0);
        SharedPrefUtil.saveInt(ctx, key + "_date", d0);
    }

    /**
     * Takes a number of seconds and prints mm:ss under an hour, otherwise hh:mm:ss. For example,
     * 125 gives "02:05", and 3725 gives 62 minutes, which is 1 hour, 2 minutes and 5 seconds, so
     * "01:02:05". Zero or a negative value gives "00:00", and more than 99 hours returns
     * "99:59:59".
     */
    public static String formatDuration(int duration) {
        String display;
        if (duration <= 0) {
            display = "00:00";
        } else {
            final int minutes = duration / 60;
            if (minutes < 60) {
                final int seconds = duration % 60;
                display = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
            } else {
                final int hours = minutes / 60;
                if (hours > 99) {
                    return "99:59:59";
                } else {
                    final int remainderMinutes = minutes % 60;
                    final int seconds = duration - (hours * 3600) - (remainderMinutes * 60);
                    display = padTwoDigits(hours) + ":" + padTwoDigits(remainderMinutes) + ":" + padTwoDigits(seconds);
                }
            }
        }
        return display;
    }

    private static String padTwoDigits(int value) {
        return (value >= 0 && value < 10) ? "0" + Integer.toString(value) : value + "";
    }

}
