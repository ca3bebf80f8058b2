/*
 * Checks OtpRequestLimiter's hourly request count and OtpStore's ten-minute code expiry, both kept
 * in SharedPrefUtil preferences, so every test starts from cleared preferences.
 */
package com.chartboost.heliumsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtpRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * SharedPrefUtil keeps one preferences object for the whole JVM.
     */
    @Before
    public void clearPreferences() {
        SharedPrefUtil.clear(context);
    }

    @Test
    public void fiveCodesAnHourThenTheLimiterRefuses() {
        // countRequest returns the count before the current request, so the i-th call (counting
        // from 0) returns i.
        for (int i = 0; i < OtpRequestLimiter.MAX_REQUESTS; i++) {
            assertEquals(i, OtpRequestLimiter.countRequest());
        }
        // Once MAX_REQUESTS requests are recorded, later calls return MAX_REQUESTS and the count
        // stops growing.
        assertEquals(OtpRequestLimiter.MAX_REQUESTS, OtpRequestLimiter.countRequest());
        assertEquals(OtpRequestLimiter.MAX_REQUESTS, OtpRequestLimiter.countRequest());
    }

    @Test
    public void requestsOlderThanAnHourNoLongerCount() {
        // 2 × 60 × 60 × 1000 = 7,200,000 ms, well past the one-hour window.
        long twoHoursAgo = System.currentTimeMillis() - 2 * 60 * 60 * 1000L;
        StringBuilder times = new StringBuilder();
        for (int i = 0; i < OtpRequestLimiter.MAX_REQUESTS; i++) {
            // The stored form is comma-separated epoch millis, here with a trailing comma.
            times.append(twoHoursAgo).append(',');
        }
        SharedPrefUtil.saveString(context, "SP_OTP_REQUEST_TIMES", times.toString());

        // Every stored time is stale, so none counts and the first new request sees 0.
        assertEquals(0, OtpRequestLimiter.countRequest());
    }

    @Test
    public void aCodeExpiresTenMinutesAfterItWasAskedFor() {
        // With no request stored, any time counts as expired.
        assertTrue(OtpStore.isExpired(context, System.currentTimeMillis()));

        OtpStore.markRequested(context);
        long sent = Long.parseLong(OtpStore.lastRequestTime(context));

        // 9 minutes (540,000 ms) after the request is still valid, while 11 minutes (660,000 ms)
        // is expired.
        assertFalse(OtpStore.isExpired(context, sent + 9 * 60 * 1000L));
        assertTrue(OtpStore.isExpired(context, sent + 11 * 60 * 1000L));
    }
}
