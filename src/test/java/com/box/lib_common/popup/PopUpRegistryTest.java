/*
 * Checks which registered popups an AwardTaskGuideAlert closes when it shows. popUp builds IPopUp
 * entries that record their tag in closed and unregister themselves on close, so both closed and
 * the registry reflect the outcome. The registry is static, so clearRegistry empties it after each
 * test to keep entries from carrying over.
 */
package com.box.lib_common.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.box.lib_common.widget.AwardTaskGuideAlert;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopUpRegistryTest {

    private final List<String> closed = new ArrayList<>();

    /**
     * close records the tag and removes the entry, so the registry holds only popups still open.
     * handlePopUp does nothing.
     */
    private IPopUp popUp(String tag) {
        return new IPopUp() {
            @Override
            public void handlePopUp() {
            }

            @Override
            public void close() {
                closed.add(tag);
                PopUpRegistry.unregister(tag);
            }
        };
    }

    @After
    public void clearRegistry() {
        PopUpRegistry.getPopUps().clear();
    }

    @Test
    public void aShownAlertClosesTheLoginPopupButKeepsTheLoginGuide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopUpRegistry.register("LOGIN_POPUP", popUp("LOGIN_POPUP"));
        PopUpRegistry.register("LOGIN_GUIDE", popUp("LOGIN_GUIDE"));
        // The tag given to the alert is the key it registers itself under once shown.
        AwardTaskGuideAlert alert = new AwardTaskGuideAlert(activity, "TASK_DONE");

        alert.showWithAutoDismiss(false);

        // Showing the TASK_DONE alert closes only LOGIN_POPUP, and LOGIN_GUIDE stays open.
        assertEquals(List.of("LOGIN_POPUP"), closed);
        assertSame(alert, PopUpRegistry.getPopUps().get("TASK_DONE"));
        // dismissPopup removes the alert's own entry from the registry.
        alert.dismissPopup();
        assertFalse(PopUpRegistry.getPopUps().containsKey("TASK_DONE"));
    }

    @Test
    public void thePushCoinsAlertAlsoClosesTheLoginGuide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopUpRegistry.register("LOGIN_POPUP", popUp("LOGIN_POPUP"));
        PopUpRegistry.register("LOGIN_GUIDE", popUp("LOGIN_GUIDE"));

        new AwardTaskGuideAlert(activity, "PUSH_COINS_LOGIN_GUIDE").showWithAutoDismiss(false);

        // With this tag both login popups close, leaving the alert as the only entry.
        assertEquals(2, closed.size());
        assertEquals(List.of("PUSH_COINS_LOGIN_GUIDE"), new ArrayList<>(PopUpRegistry.getPopUps().keySet()));
    }
}
