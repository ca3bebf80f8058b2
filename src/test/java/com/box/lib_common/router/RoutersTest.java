/*
 * Tests Routers in two parts. The first is its fixed mapping from an app package to a main route,
 * with null for an unknown package. The second is toMainActivity: with the main activity class
 * registered in the package manager, it delivers k0 objects to a subscription on
 * i0.a().a(k0.class). Each test instance subscribes in a field initialiser and unsubscribes after
 * the test, so one test's objects do not reach another test's list.
 */
package com.box.lib_common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class RoutersTest {
    private final List<k0> events = new ArrayList<>();
    /**
     * JUnit builds a fresh instance for each test, so this subscription is opened before each test
     * method and belongs only to it.
     */
    private final Subscription subscription = i0.a().a(k0.class).subscribe(events::add);

    @After
    public void unsubscribe() {
        subscription.unsubscribe();
    }

    @Test
    public void eachAppPackageHasItsMainRoute() {
        assertEquals("/rozdhan/activity/main", Routers.getMainRoute("videos.share.rozdhan"));
        assertEquals("/pedometer/activity/main", Routers.getMainRoute("walk.money.earn"));
        assertNull(Routers.getMainRoute("some.other.app"));
        assertEquals("com.box.module_rozdhan.view.MainActivity", Routers.getMainActivityClass());
    }

    @Test
    public void withTheMainScreenInstalledATabChoiceIsPostedToIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the main activity class with the shadow package manager, under the app's own
        // package.
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activityInfo(Routers.getMainActivityClass()));

        Routers.toMainActivity(context, 1, "{\"tid\":\"7\"}");
        Routers.toMainActivity(context, 0, "");
        // Runs the work queued on the main looper, so anything toMainActivity posted is delivered
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // Calls are delivered in order: tab 1 with its JSON argument first, then tab 0.
        assertEquals("RX_TO_EARN_MONEY", events.get(0).b());
        assertEquals("{\"tid\":\"7\"}", events.get(0).a());
        assertEquals("RX_TO_MAIN_HOME", events.get(1).b());
        // Tab 0 is also stored as first_tab_position. The default of -1 would show that nothing
        // was saved.
        assertEquals(0, SharedPrefUtil.getInt(context, "first_tab_position", -1));
    }

    private static ActivityInfo activityInfo(String className) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = Constants.APP_PACKAGENAME;
        info.name = className;
        info.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
        return info;
    }
}
