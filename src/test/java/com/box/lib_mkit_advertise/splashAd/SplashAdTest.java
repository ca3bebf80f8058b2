/*
 * Drives the splash-ad flow under Robolectric in two steps. storeSplashAds has the ad config
 * fetched and waits until the database holds two splash ads. startADayLater marks the install as
 * not the first, backdates the first-open time by a day, reports SplashActivity as the top of the
 * only running task, and then launches it. The first test checks the shown ad, the daily show
 * counter, the skip to MainActivity and the cap of three shows a day. The second test expires
 * every stored ad and checks that the start deletes them and goes straight to MainActivity.
 */
package com.box.lib_mkit_advertise.splashAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.RozAdBeanDao;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_mkit_advertise.AdTestBase;
import com.box.lib_mkit_advertise.R;
import com.box.module_rozdhan.view.MainActivity;
import com.box.module_rozdhan.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends AdTestBase {

    /**
     * One start: the main screen fetches the ad config, then preloads the splash images.
     */
    private RozAdBeanDao storeSplashAds() {
        fetchConfig();
        // Robolectric's paused main looper runs nothing until it is idled, so two seconds of its
        // clock let the work posted after the fetch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RozAdBeanDao dao = DBHelper.getDaoSession(context).getRozAdBeanDao();
        // Polls every 10 ms until exactly two rows exist; the first test then reads the image file
        // of the first row.
        waitFor("the stored splash ads", Duration.ofMillis(10), () -> dao.count() == 2);
        return dao;
    }

    /**
     * A start a day after the first one, with the splash on top.
     */
    private SplashActivity startADayLater() {
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        // 86400000 ms is 24 hours, so the first open looks exactly one day old.
        SharedPrefUtil.saveLong(context, "firstopentime", System.currentTimeMillis() - 86400000L);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(context, SplashActivity.class);
        // One running task is reported, with SplashActivity as its top activity, as on a start in
        // the foreground.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void aSplashAdDownloadedOnOneStartIsShownOnALaterDaysStartThenSkipped() {
        RozAdBeanDao dao = storeSplashAds();
        assertTrue(new File(dao.loadAll().get(0).getImagePath()).length() > 0);

        SplashActivity splash = startADayLater();

        // The counter defaults to 0, so a value of 1 means this start showed the ad once.
        assertEquals(1, SharedPrefUtil.getInt(context, "sp_splash_showtimes_aday_have", 0));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.mobview).getVisibility());
        // The skip must both finish the splash and start MainActivity, which the next two asserts
        // check in that order.
        splash.findViewById(R.id.skip_text).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());

        // That start saved the server's cap of 3 a day: two more starts show the ad, the fourth opens main without it.
        waitFor("the daily cap", () -> SharedPrefUtil.getInt(context, "sp_splash_showtimes_aday", -1) == 3);
        for (int start = 2; start <= 4; start++) {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Counter trace: it is 1 after the first start, 2 after this start, and 3 after start
            // 3. Start 4 finds 3, which equals the cap, so it builds no mobview.
            assertEquals(start <= 3, splash.findViewById(R.id.mobview) != null);
        }
        // The counter stays at 3 because the fourth start, which showed no ad, did not add to it.
        assertEquals(3, SharedPrefUtil.getInt(context, "sp_splash_showtimes_aday_have", 0));
        assertEquals(MainActivity.class.getName(), shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withEveryStoredSplashAdExpiredTheStartOpensMain() {
        RozAdBeanDao dao = storeSplashAds();
        for (RozAdBean ad : dao.loadAll()) {
            // An end time of 0 lies in the past, so every stored ad counts as expired.
            ad.setEndTime(0);
            dao.update(ad);
        }

        startADayLater();
        // Idling runs the posted work, so the expired rows are deleted and the main screen is
        // started before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dao.count());
        assertEquals(MainActivity.class.getName(), shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());
    }
}
