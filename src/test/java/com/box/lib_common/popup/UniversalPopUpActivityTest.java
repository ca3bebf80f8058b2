/*
 * Drives the popup flow against the test server. A user is logged in through UserAccountManager,
 * then PopUpUtils.tryShowPopUps is called for tab 1 and then tab 3. Each UniversalPopUpActivity is
 * built from the Intent that started it. A tap on its image or text must start another activity
 * whose mAwardUrl extra is a path on the server. jumpOpened takes the next started activity from
 * Robolectric's queue, so each tap's intent must be taken before the next popup is opened, or
 * openPopUp would read the jump instead.
 */
package com.box.lib_common.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.user.AwardUserLoginCallback;
import com.box.lib_common.user.UserAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UniversalPopUpActivityTest extends ServerTestBase {

    /**
     * Waits for the popup PopUpUtils opens and starts it.
     */
    private static UniversalPopUpActivity openPopUp() {
        // A one-element array lets the lambda keep the intent. Once it is set, the condition
        // short-circuits, so getNextStartedActivity is not polled again and the found intent is
        // not lost.
        Intent[] opened = new Intent[1];
        waitFor("the popup", () -> opened[0] != null || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // setup() runs create, start and resume, so the popup's views exist before the test looks
        // them up.
        return Robolectric.buildActivity(UniversalPopUpActivity.class, opened[0]).setup().get();
    }

    private static String jumpOpened() {
        // getNextStartedActivity removes the intent from the queue. If the tap started nothing it
        // returns null, and this line throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("mAwardUrl");
    }

    @Test
    public void aLoggedInUserSeesTheServersImageAndTextPopupsAndATapOpensTheirJump() {
        // Starts from empty stored preferences, so values from an earlier run do not carry into
        // this login.
        SharedPrefUtil.clear(context);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] loggedIn = new boolean[1];
        UserAccountManager.UserLoginCallback login = new UserAccountManager.UserLoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onFailure() {
            }
        };
        // Only the second callback records success in loggedIn. The first exists only so the wait
        // below can hold a reference to it.
        UserAccountManager.getInstance().login(main, "google-42", "Asha", "", Constants.LOGIN_GP_TYPE, "", "", login, new AwardUserLoginCallback() {
            @Override
            public void onSuccess(User user) {
                loggedIn[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        // The login callback is held only weakly; the wait keeps it.
        waitFor("the login", () -> loggedIn[0] && login != null);

        // The earn tab (1): the check-in picture.
        PopUpUtils.tryShowPopUps(main, 1);
        UniversalPopUpActivity image = openPopUp();
        image.findViewById(R.id.iv_img).performClick();
        assertEquals(server.getUrl() + "v3/checkin", jumpOpened());
        // The tap must also finish the popup, not only open the jump.
        assertTrue(image.isFinishing());

        // The invite tab (3): the text.
        PopUpUtils.tryShowPopUps(main, 3);
        UniversalPopUpActivity text = openPopUp();
        TextView content = text.findViewById(R.id.tv_content);
        assertEquals("Invite a friend and earn 500 coins", content.getText().toString());
        content.performClick();
        assertEquals(server.getUrl() + "v3/invite", jumpOpened());
    }
}
