/*
 * Checks how OperateActionHandler.onBannerClicked routes a clicked banner and how JumpRegistry
 * finds a jump by key. Each click test builds a HostActivity under Robolectric and clicks an
 * Operate made by operate(). It then reads either the next activity started on the application
 * shadow or the events list that the subscription fills.
 */
package com.box.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.box.lib_apidata.entities.operate.Operate;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_social.SocialTestBase;
import com.box.operate.function.FeedbackJump;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class OperateActionHandlerTest extends SocialTestBase {

    private final List<String> events = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh list and its own
     * subscription, which appends each received event's b() value to events.
     */
    private final Subscription subscription = i0.a().a(k0.class).subscribe(e -> events.add(e.b()));

    @After
    public void unsubscribe() {
        // Without this, subscriptions from earlier tests would stay registered and keep appending
        // to their lists.
        subscription.unsubscribe();
    }

    @Test
    public void aWebBannerOpensItsPageInTheApp() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        // An empty version passes no update check, so the click goes straight to the redirect,
        // which is read back from the "mAwardUrl" extra.
        OperateActionHandler.onBannerClicked(activity, operate("https://example.com/offer", ""));

        // No browser here: the page opens in the app's own web screen.
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals("https://example.com/offer", intent.getStringExtra("mAwardUrl"));
    }

    @Test
    public void aBannerForANewerAppAsksForTheUpdateInstead() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        // With version "99.1", exactly one update event is published and no activity is started.
        OperateActionHandler.onBannerClicked(activity, operate("https://example.com/offer", "99.1"));

        assertEquals(List.of("rx_rozdhan_updata_app"), events);
        assertNull(shadowOf((Application) context).getNextStartedActivity());
    }

    @Test
    public void anAppBannerSendsALoggedInUserToTheGameCentre() {
        // The preference is saved before the activity is built and clicked, so the handler can
        // read utype "1".
        SharedPrefUtil.saveString(context, "utype", "1");
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        OperateActionHandler.onBannerClicked(activity, operate("app-gotoGame", ""));

        assertEquals(List.of("RX_TO_GAME_CENTER"), events);
    }

    @Test
    public void aFunctionBannerFindsItsJumpByKey() {
        // The lookup is case-sensitive: "feedback" yields a FeedbackJump, while "Feedback" yields
        // null.
        assertTrue(JumpRegistry.getJumpFunction(JumpRegistry.getJumpTypeByKey("feedback")) instanceof FeedbackJump);
        assertNull(JumpRegistry.getJumpFunction(JumpRegistry.getJumpTypeByKey("Feedback")));
    }

    /**
     * Fixes id "12" and atype 1, so the tests differ only in redirect and version.
     */
    private static Operate operate(String redirect, String version) {
        Operate operate = new Operate();
        operate.setId("12");
        operate.setAtype(1);
        operate.setRedirect(redirect);
        operate.setVersion(version);
        return operate;
    }
}
