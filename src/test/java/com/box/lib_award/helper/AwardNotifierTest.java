/*
 * Logs in a Google user, replaces the computation scheduler with a TestScheduler, and asks
 * AwardNotifier to fetch the server's reminders. It then checks the one notification shown, the
 * screen its tap opens, and that cancelling removes it. The loop alternates between running
 * main-looper work and moving the test clock on. This lets replies from the network threads and
 * timed emissions both go ahead.
 */
package com.box.lib_award.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.view.AwardWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class AwardNotifierTest extends ServerTestBase {

    @After
    public void resetSchedulers() {
        // The hook set in the test is global to RxJava. Resetting it keeps later tests on the real
        // computation scheduler.
        RxJavaHooks.reset();
    }

    @Test
    public void theServersReminderIsShownATapOpensItsAwardPageAndCancelRemovesIt() throws InterruptedException {
        // Saved prefs are cleared before the login, and utype is saved afterwards as the Google
        // login type.
        SharedPrefUtil.clear(context);
        new UserDataRepository(context).login("google-7", "Ravi", "", Constants.LOGIN_GP_TYPE, "", "").toBlocking().single();
        SharedPrefUtil.saveString(context, "utype", Constants.LOGIN_GP_TYPE);
        // The reminders come one every 7 seconds: run that clock here.
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler requested is the test clock, so the 7-second spacing passes
        // only when the loop advances it.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        AwardNotifier.fetchAndShowNotifications(context);
        long end = System.currentTimeMillis() + 10000;
        // Each round runs the main looper, steps the clock 7 seconds, and sleeps 10 ms for the
        // network threads. The loop stops at the first notification or after 10 seconds, and the
        // assert below then expects exactly one.
        while (shadowOf(manager).size() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            clock.advanceTimeBy(7, TimeUnit.SECONDS);
            Thread.sleep(10);
        }

        assertEquals(1, shadowOf(manager).size());
        // The notification is looked up by tag AWARD_TAG and id 1.
        Notification reminder = shadowOf(manager).getNotification("AWARD_TAG", 1);
        assertEquals("Check in", reminder.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent of the PendingIntent opens AwardWebActivity, with mAwardUrl ending in
        // /v3/checkin.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(AwardWebActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getStringExtra("mAwardUrl").endsWith("/v3/checkin"));

        AwardNotifier.cancelNotifications(context);
        assertEquals(0, shadowOf(manager).size());
    }
}
