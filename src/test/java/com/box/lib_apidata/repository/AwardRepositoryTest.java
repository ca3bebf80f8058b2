/*
 * Checks award calls against the server. A daily task pays only on its first call, and binding an
 * invite code returns answer codes, including the popup AwardHelper shows once a code is bound.
 * The helper asDevice switches the device id and empties the saved cookies, so each guest session
 * is a new user whose invite code can be used.
 */
package com.box.lib_apidata.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Window;
import android.widget.TextView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.helper.AwardHelper;
import com.box.lib_common.R;
import com.box.lib_common.widget.AwardNewGuidePopUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AwardRepositoryTest extends ServerTestBase {

    @Test
    public void aDailyTaskPaysOncePerDay() {
        AwardRepository award = new AwardRepository(context);
        // The same task id and name are sent twice in a row. The first call pays 20, and the
        // second is refused with code 1.
        BaseEntity<TaskDone> first = award.getTaskDone("30", "horoscope", -1).toBlocking().single();
        BaseEntity<TaskDone> second = award.getTaskDone("30", "horoscope", -1).toBlocking().single();

        assertTrue(first.isSucc());
        assertEquals(20, first.getData().getIncome());
        assertFalse(second.isSucc());
        assertEquals(1, second.getCode());
    }

    /**
     * The codes AwardHelper turns into messages: 26 own code, 21 unknown code, 0 bound, 22 bound before.
     */
    @Test
    public void inviteCodeBindingAnswersWithAwardHelpersCodes() {
        UserDataRepository users = new UserDataRepository(context);
        AwardRepository award = new AwardRepository(context);
        // Order matters here. device-b is the current device after these two calls, so ownCode
        // belongs to the session that binds next, which gives code 26.
        String inviterCode = asDevice("device-a", users).getInviteCode();
        String ownCode = asDevice("device-b", users).getInviteCode();

        assertEquals(26, award.bindInvited(ownCode, "", Constants.INVITE_FROM_MANUAL).toBlocking().single().getCode());
        assertEquals(21, award.bindInvited("NOSUCH", "", Constants.INVITE_FROM_MANUAL).toBlocking().single().getCode());
        // Bound: the page's popup (as AwardWebActivity shows it) tells the reward and the next task.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The test reads the latest dialog right after this call. It therefore relies on the
        // callback having built the popup before the call returns.
        AwardHelper.addInviteCodeSync(activity, inviterCode, "", "", Constants.INVITE_FROM_MANUAL,
                result -> AwardNewGuidePopUtils.showNewGuidePopup(activity, result, "", null));
        Window popup = ShadowAlertDialog.getLatestAlertDialog().getWindow();
        assertEquals("+200 " + context.getString(R.string.coins), ((TextView) popup.findViewById(R.id.tv_award_count)).getText().toString());
        assertEquals("Bind your phone ", ((TextView) popup.findViewById(R.id.tv_continue)).getText().toString());
        // Binding the same inviter again, now marked as automatic, gives 22 because this device is
        // already bound.
        assertEquals(22, award.bindInvited(inviterCode, "", Constants.INVITE_FROM_AUTO).toBlocking().single().getCode());
    }

    /**
     * Sets the global device id and saves an empty cookie string before asking for guest info, so
     * the server sees a device without a session. The guest user returned carries that device's
     * invite code.
     */
    private com.box.lib_apidata.entities.User asDevice(String did, UserDataRepository users) {
        Constants.DID = did;
        SharedPrefUtil.saveString(context, "cookies", "");
        return users.getGuestInfo().toBlocking().single().getData();
    }
}
