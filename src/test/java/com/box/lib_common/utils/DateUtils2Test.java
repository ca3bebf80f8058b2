/*
 * Covers three DateUtils2 helpers. checkDayChanged keeps the last day for each key in shared
 * preferences under the key plus _date. formatDuration works in seconds, and timeAgo compares two
 * millisecond times.
 */
package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtils2Test {

    @Test
    public void aDayChangesOnTheFirstCallAndAfterAnEarlierDayNotTwiceOnOneDay() {
        Context context = RuntimeEnvironment.getApplication();

        assertTrue(DateUtils2.checkDayChanged(context, "k"));
        assertFalse(DateUtils2.checkDayChanged(context, "k"));

        // Stores yesterday's day of the year under k_date, the entry checkDayChanged keeps for key
        // k, so the next call sees a different day. On 1 January this stores 0, which still
        // differs from today's day.
        SharedPrefUtil.saveInt(context, "k_date", Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1);
        assertTrue(DateUtils2.checkDayChanged(context, "k"));
    }

    @Test
    public void durationsShowMinutesThenHoursAndStopAt99Hours() {
        assertEquals("00:00", DateUtils2.formatDuration(0));
        // 65 s is 1 min 5 s. Hours appear only from 3600 s on: 3725 s is 1 h 2 min 5 s.
        assertEquals("01:05", DateUtils2.formatDuration(65));
        assertEquals("01:02:05", DateUtils2.formatDuration(3725));
        // 100 hours is over the limit and is capped at 99:59:59.
        assertEquals("99:59:59", DateUtils2.formatDuration(100 * 3600));
    }

    @Test
    public void timeAgoPicksTheLargestWholeUnit() {
        Context context = RuntimeEnvironment.getApplication();
        long now = 1_000_000_000L;

        // 30 s is under a minute, so it reads just now. The other cases are exactly 5 minutes, 2
        // hours and 3 days back.
        assertEquals("just now", DateUtils2.timeAgo(context, now, now - 30_000L));
        assertEquals("5 minutes ago", DateUtils2.timeAgo(context, now, now - 5 * 60_000L));
        assertEquals("2 hours ago", DateUtils2.timeAgo(context, now, now - 2 * 3_600_000L));
        assertEquals("3 days ago", DateUtils2.timeAgo(context, now, now - 3 * 86_400_000L));
    }
}
