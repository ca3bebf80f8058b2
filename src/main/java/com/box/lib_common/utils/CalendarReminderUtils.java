/*
 * Asks for both calendar permissions, then writes the event into the first calendar found and
 * attaches a reminder to it. Only when both inserts succeed is the switch stored and onSuccess
 * called. Deleting clears the switch and removes events by title, so adding and deleting must
 * build the same title from APP_NAME and the suffix.
 */
package com.box.lib_common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The daily check-in reminder in the phone's calendar: an event at 9:00 every day with a reminder
 * at its start. Once added, "calender_switch" is stored true.
 */
public class CalendarReminderUtils {
    /**
     * The title is the only link between added and deleted events, so changing this suffix leaves
     * events added under the old title in place.
     */
    static final String EVENT_TITLE_SUFFIX = " daily check-in";

    public interface CalendarCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * The callback must not be null: a denied permission or any failed insert ends in onFail.
     */
    public static void addCalendarEvent(Activity activity, CalendarCallback callback) {
        PermissionUtils.requestPermission(activity, granted -> {
            if (granted && insertDailyReminder(activity)) {
                SharedPrefUtil.saveBoolean(activity, "calender_switch", true);
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Removes the daily reminder (its events, found by title) and stores "calender_switch" false.
     */
    @SuppressLint("MissingPermission")
    public static void deleteCalendarEvent(Context context) {
        // The switch is cleared before the delete, so it reads false even when the delete throws.
        SharedPrefUtil.saveBoolean(context, "calender_switch", false);
        try {
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=?", new String[]{Constants.APP_NAME + EVENT_TITLE_SUFFIX});
        } catch (Exception e) {
            // no calendar, or no permission: nothing to remove
        }
    }

    @SuppressLint("MissingPermission")
    private static boolean insertDailyReminder(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // The event goes into the first row of the calendars table, whichever account that is;
            // -1 means the phone has no calendar.
            long calendarId = firstCalendarId(resolver);
            if (calendarId < 0) {
                return false;
            }
            Calendar start = Calendar.getInstance();
            start.set(Calendar.HOUR_OF_DAY, 9);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            // Called at 10:30, today's 9:00 has passed, so the series starts tomorrow at 9:00;
            // called at 8:00, it starts today.
            if (start.getTimeInMillis() < System.currentTimeMillis()) {
                start.add(Calendar.DAY_OF_MONTH, 1);
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, Constants.APP_NAME + EVENT_TITLE_SUFFIX);
            event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
            // A repeating event takes DURATION instead of DTEND: ten minutes, repeated by the
            // daily rule, in the device's time zone so it stays at 9:00 local time.
            event.put(CalendarContract.Events.DURATION, "PT10M");
            event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the returned uri. MINUTES 0 fires the
            // alert at the event's start.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // An event whose reminder row fails to insert stays in the calendar, but the call
            // still reports failure.
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            // Any exception, such as a missing permission or an id that does not parse, becomes
            // false.
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    private static long firstCalendarId(ContentResolver resolver) {
        // The cursor is closed on every path; a null cursor is allowed and gives -1.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return -1;
    }
}
