/*
 * Feeds pushes to MyGcmListenerService as intent extras, then checks what it does against the
 * shadow NotificationManager and the server replacement's logs. push builds the data map, in which
 * only tids and order vary, and send copies that map into a start intent. waitForNotifications and
 * waitForLogs each poll for up to five seconds. The first test follows the notification's tap
 * through MainActivity to ArticleDetailActivityNew and checks the receive and click logs. The
 * second test sends the same tids twice and expects a single notification.
 */
package com.box.lib_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.box.lib_apidata.ServerTestBase;
import com.box.module_pgc.view.ArticleDetailActivityNew;
import com.box.module_rozdhan.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A push sent to the service as an intent, as a run sends it. Its tap opens the main screen, which
 * hands the push on to NotificationReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest extends ServerTestBase {

    @Test
    public void aNewsPushIsShownAndItsTapOpensTheArticle() throws Exception {
        send(push("t1", "5"));
        // get(0) is this push's notification, because the test has sent no other.
        Notification notification = waitForNotifications(1).get(0);

        // contentIntent is a PendingIntent, and its shadow returns the Intent it wraps.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so every intent is kept in
        // started. The wait ends once the newest one targets the article screen, and any screens
        // started on the way are passed over.
        waitFor("the article", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                started.add(next);
            }
            return !started.isEmpty() && ArticleDetailActivityNew.class.getName().equals(started.get(started.size() - 1).getComponent().getClassName());
        });
        Intent opened = started.get(started.size() - 1);
        assertEquals("push", opened.getStringExtra("from"));
        // The news extra is JSON text that carries the push's tids value as uuid; on failure the
        // message prints the whole extra.
        assertTrue(opened.getStringExtra("news"), opened.getStringExtra("news").contains("\"uuid\":\"t1\""));
        // Both log acts are a prefix, a tilde and the tids, e.g. push_click~t1 and push_rec~t1.
        assertEquals("push_click~t1", waitForLogs("push/click", 1).get(0).get("act"));
        assertEquals("push_rec~t1", waitForLogs("push/send", 1).get(0).get("act"));
    }

    @Test
    public void aPushWithAnIdAlreadyHandledIsDropped() throws Exception {
        send(push("t2", "5"));
        waitForNotifications(1);
        // Same tids t2 as before, with only the order value changed.
        send(push("t2", "6"));
        // Two send logs show that the second push was received before the notification count is
        // checked.
        waitForLogs("push/send", 2);
        // The pause leaves time for a late second notification to appear, which would break the
        // count below.
        Thread.sleep(500);

        assertEquals(1, notificationManager().getActiveNotifications().length);
        // Waits until no thread named pushhelper is left, so none runs on into the next test.
        waitFor("the push threads to end", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("pushhelper")));
    }

    private Map<String, String> push(String tids, String order) {
        return Map.of("title", "News of the day", "tids", tids, "order", order, "img", "",
                "ptype", "0", "atype", "0", "sourceId", "2", "lang", "0");
    }

    private void send(Map<String, String> data) {
        Intent intent = new Intent(context, MyGcmListenerService.class);
        data.forEach((key, value) -> intent.putExtra(key, value));
        // create and then startCommand with flags 0 and startId 1 deliver the intent as a service
        // start does.
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<Notification> waitForNotifications(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 s.
        while (shadowOf(notificationManager()).getAllNotifications().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<Notification> notifications = shadowOf(notificationManager()).getAllNotifications();
        // On timeout the assert fails and its message gives the count reached.
        assertTrue("notifications: " + notifications.size(), notifications.size() >= count);
        return notifications;
    }

    private List<Map<String, Object>> waitForLogs(String kind, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Unlike waitForNotifications, this does not assert: at timeout it returns whatever logs
        // exist, and the caller's get(0) or later checks fail instead.
        while (server.getStore().logs(kind).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return server.getStore().logs(kind);
    }
}
