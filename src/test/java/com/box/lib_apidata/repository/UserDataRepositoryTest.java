/*
 * Checks user flows against the server. A guest earns coins and keeps them through a Google login
 * until logout, and a login without an account id is refused. A device upload is retried after the
 * server was down, and feedback is checked along with the global config. The device test stops the
 * server itself and restarts it on an unchanged copy of its data through restartServerWithData.
 */
package com.box.lib_apidata.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.DeviceAndUserBean;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UserDataRepositoryTest extends ServerTestBase {

    @Test
    public void guestCoinsGoWithTheLoginAndLogoutEndsTheSession() {
        UserDataRepository users = new UserDataRepository(context);
        AwardRepository award = new AwardRepository(context);
        User guest = users.getGuestInfo().toBlocking().single().getData();
        assertEquals("0", guest.getUtype());
        // The guest (utype "0") earns task 1 before logging in. After login, the profile of the
        // new uid shows today's score as "10", so the coins moved with the session.
        assertTrue(award.getTaskDone("1", "", -1).toBlocking().single().isSucc());

        BaseEntity<User> login = users.login("google-42", "Asha", "https://img/a.png", Constants.LOGIN_GP_TYPE, "", "").toBlocking().single();

        assertTrue(login.isSucc());
        assertTrue(login.getData().isNewUser());
        // A login with a new account id creates a new user whose uid differs from the guest's.
        assertNotEquals(guest.getUid(), login.getData().getUid());
        AwardMeUserBean profile = award.getUserProFile().toBlocking().single().getData();
        assertEquals(login.getData().getUid(), profile.getUser().getUid());
        assertEquals("10", profile.getUserAsset().getTodayScore());

        // After logout the profile is a guest's again, with utype "0".
        users.logout().toBlocking().single();
        assertEquals("0", award.getUserProFile().toBlocking().single().getData().getUser().getUtype());
    }

    @Test
    public void loginWithoutAccountIdIsNotFound() {
        // An empty account id is answered with code 400 and the message notFound, not with an
        // error.
        BaseEntity<User> login = new UserDataRepository(context).login("", "x", "", Constants.LOGIN_FB_TYPE, "", "").toBlocking().single();
        assertFalse(login.isSucc());
        assertEquals(400, login.getCode());
        assertEquals("notFound", login.getMsg());
    }

    @Test
    public void deviceInfoIsSentAgainAfterAFailedUpload() throws IOException {
        DeviceAndUserBean bean = new DeviceAndUserBean();
        bean.setUid("u-device");
        bean.setGmail("asha@example.com");
        // With the server stopped, the upload fails. It runs in the background, so the test waits
        // on its traces: nothing is stored under the uid after the failure, and one device log
        // appears after the restart.
        server.stop();
        new UserDataRepository(context).sendDeviceAndUserInfo(bean);
        waitFor("the failed upload to be forgotten", () -> SharedPrefUtil.getObject(context, "u-device") == null);

        // The identity edit copies the data unchanged. Only a new server on a new port is needed,
        // and the server setting is pointed at it again.
        restartServerWithData("config.json", text -> text);
        new UserDataRepository(context).sendDeviceAndUserInfo(bean);
        waitFor("the device info", () -> server.getStore().logs("device").size() == 1);
    }

    @Test
    public void feedbackIsListedAfterPostingAndGlobalConfigPointsHere() {
        SettingRepository settings = new SettingRepository(context);
        settings.updateFeedback("The feed is slow", "9876543210").toBlocking().single();

        assertEquals(1, settings.queryFeedbackList().toBlocking().single().getData().size());
        GlobalConfig config = settings.queryGlobalConfig().toBlocking().single();
        // Both addresses point at the running server. The share URL equals its URL, and the award
        // URL is that URL plus award/.
        assertEquals(server.getUrl(), config.shareApiUrl);
        assertTrue(Constants.AWARD_URL.equals(server.getUrl() + "award/"));
    }
}
