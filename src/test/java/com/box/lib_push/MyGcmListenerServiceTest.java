package com.box.lib_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_push.receiver.NotificationReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * A push sent to the service as an intent, as a run sends it. Below API 31 the notification's tap
 * goes to NotificationReceiver; from 31 it opens the main screen, which is a later job's, so these
 * tests run the service as on API 30.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest extends ServerTestBase {

    private int sdk;

    @Before
    public void asOnApi30() {
        sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        // the routes of the screens a tap opens (their tables are other jobs' builds)
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/pgc/activity/ArticleDetailNew",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/pgc/activity/ArticleDetailNew", "pgc", null, -1, Integer.MIN_VALUE)));
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/rozdhan/activity/entrance",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/rozdhan/activity/entrance", "rozdhan", null, -1, Integer.MIN_VALUE)));
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void aNewsPushIsShownAndItsTapOpensTheArticle() throws Exception {
        send(push("t1", "5"));
        Notification notification = waitForNotifications(1).get(0);

        Robolectric.buildActivity(Activity.class).setup();
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), tap.getComponent().getClassName());
        new NotificationReceiver().onReceive(context, tap);
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("push", opened.getStringExtra("from"));
        assertTrue(opened.getStringExtra("news"), opened.getStringExtra("news").contains("\"uuid\":\"t1\""));
        assertEquals("push_click~t1", waitForLogs("push/click", 1).get(0).get("act"));
        assertEquals("push_rec~t1", waitForLogs("push/send", 1).get(0).get("act"));
    }

    @Test
    public void aTapWhileNoScreenIsStartedGoesThroughTheStartScreen() {
        Intent tap = new PushHelper(Constants.PUSH_FROM_FCM, push("t3", "5")).createIntent(context);
        new NotificationReceiver().onReceive(context, tap);
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(opened.getStringExtra("pushData"), opened.getStringExtra("pushData").contains("\"tids\":\"t3\""));
    }

    @Test
    public void aPushWithAnIdAlreadyHandledIsDropped() throws Exception {
        send(push("t2", "5"));
        waitForNotifications(1);
        send(push("t2", "6"));
        waitForLogs("push/send", 2);
        Thread.sleep(500);

        assertEquals(1, notificationManager().getActiveNotifications().length);
    }

    private Map<String, String> push(String tids, String order) {
        return Map.of("title", "News of the day", "tids", tids, "order", order, "img", "",
                "ptype", "0", "atype", "0", "sourceId", "2", "lang", "0");
    }

    private void send(Map<String, String> data) {
        Intent intent = new Intent(context, MyGcmListenerService.class);
        data.forEach((key, value) -> intent.putExtra(key, value));
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<Notification> waitForNotifications(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(notificationManager()).getAllNotifications().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<Notification> notifications = shadowOf(notificationManager()).getAllNotifications();
        assertTrue("notifications: " + notifications.size(), notifications.size() >= count);
        return notifications;
    }

    private List<Map<String, Object>> waitForLogs(String kind, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (server.getStore().logs(kind).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return server.getStore().logs(kind);
    }
}
