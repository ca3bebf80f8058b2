package com.box.lib_apidata.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AwardRepositoryTest extends ServerTestBase {

    @Test
    public void aDailyTaskPaysOncePerDay() {
        AwardRepository award = new AwardRepository(context);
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
    public void inviteCodeBindingAnswersWithAwardHelpersCodes() throws IOException {
        UserDataRepository users = new UserDataRepository(context);
        AwardRepository award = new AwardRepository(context);
        String inviterCode = asDevice("device-a", users).getInviteCode();
        String ownCode = asDevice("device-b", users).getInviteCode();

        assertEquals(26, award.bindInvited(ownCode, "", Constants.INVITE_FROM_MANUAL).toBlocking().single().getCode());
        assertEquals(21, award.bindInvited("NOSUCH", "", Constants.INVITE_FROM_MANUAL).toBlocking().single().getCode());
        BaseEntity<?> bound = award.bindInvitedSync(inviterCode, "", Constants.INVITE_FROM_MANUAL).execute().body();
        assertTrue(bound.isSucc());
        assertEquals(0, bound.getCode());
        assertEquals(22, award.bindInvited(inviterCode, "", Constants.INVITE_FROM_AUTO).toBlocking().single().getCode());
    }

    private com.box.lib_apidata.entities.User asDevice(String did, UserDataRepository users) {
        Constants.DID = did;
        SharedPrefUtil.saveString(context, "cookies", "");
        return users.getGuestInfo().toBlocking().single().getData();
    }
}
