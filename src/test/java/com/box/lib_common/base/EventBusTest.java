/*
 * Checks two lifecycle ties in BaseActivity. An activity that returns true from isSupportRxBus
 * gets values through onRxEvent only while it is alive, and a stream composed with g0.b for the
 * screen and h0.ON_DESTROYED completes when that screen is destroyed. Both tests drive the
 * activity through ActivityController and idle the main looper, so posted work runs before the
 * assertions.
 */
package com.box.lib_common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chartboost.heliumsdk.impl.g0;
import com.chartboost.heliumsdk.impl.h0;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /**
     * Collects every value its onRxEvent receives, so the test can count and inspect them.
     */
    public static class BusActivity extends BaseActivity {
        final List<k0> received = new ArrayList<>();

        @Override
        protected boolean isSupportRxBus() {
            return true;
        }

        @Override
        protected void onRxEvent(k0 event) {
            received.add(event);
        }
    }

    @Test
    public void anActivityReceivesBusEventsUntilItIsDestroyed() {
        ActivityController<BusActivity> controller = Robolectric.buildActivity(BusActivity.class).setup();
        BusActivity activity = controller.get();

        // Three values are passed in: a plain String, a k0 while the screen is alive, and a k0
        // after destroy. Only the middle one is expected in received.
        i0.a().b("not an event");
        i0.a().b(new k0("RX_TO_EARN_MONEY", "{\"tid\":\"7\"}", 3));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        i0.a().b(new k0("logout"));
        shadowOf(Looper.getMainLooper()).idle();

        // A count of one shows that neither the String nor the k0 sent after destroy reached
        // onRxEvent.
        assertEquals(1, activity.received.size());
        assertEquals("RX_TO_EARN_MONEY", activity.received.get(0).b());
        assertEquals("{\"tid\":\"7\"}", activity.received.get(0).a());
        assertEquals(3, activity.received.get(0).e());
        assertNull(activity.received.get(0).d());
    }

    @Test
    public void aRequestBoundToTheScreenEndsWithIt() {
        ActivityController<BusActivity> controller = Robolectric.buildActivity(BusActivity.class).setup();
        List<String> completed = new ArrayList<>();
        // Observable.never emits nothing and never completes on its own. The only way
        // doOnCompleted can run is through the composed transformer at destroy.
        Subscription request = Observable.never()
                .compose(g0.b(controller.get(), h0.ON_DESTROYED))
                .doOnCompleted(() -> completed.add("done"))
                .subscribe();

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one completion, plus an unsubscribed subscription, shows the stream ended once
        // the screen went away.
        assertEquals(1, completed.size());
        assertTrue(request.isUnsubscribed());
    }
}
