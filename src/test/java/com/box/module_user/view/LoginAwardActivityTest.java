/*
 * Runs the login ways against the server replacement: launch resolves an ARouter path, checks it
 * leads to the expected screen and builds that screen with "location" and a login type; each test
 * then hands back a sign-in activity's result or types the code found in the server's SMS log.
 * assertLoggedIn checks RESULT_OK, the current user's type and pid, and waits for
 * "login_success_award". UserTestBase clears the preferences before each test, so switches and
 * hints saved here don't carry over.
 */
package com.box.module_user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.module_user.R;
import com.box.module_user.UserTestBase;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.facebook.login.LoginActivity;
import com.google.android.gms.auth.api.credentials.HintPickerActivity;
import com.google.android.gms.auth.api.signin.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each login way, from the tap to a user stored at the server replacement and RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAwardActivityTest extends UserTestBase {

    /**
     * LogisticsCenter.completion fills the postcard's destination from the route table, so the
     * assert fails if the path leads to another screen; the intent is then built by hand rather
     * than navigated.
     */
    private <T extends Activity> T launch(Class<T> screen, String path, int loginType) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        assertEquals(screen, postcard.getDestination());
        Intent intent = new Intent(context, screen).putExtra("location", "test").putExtra("loginType", loginType);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Also waits for the award account that follows a login ("login_success_award" closes every
     * login page), so that it can't reach the next test's page.
     */
    private void assertLoggedIn(Activity activity, String utype, String pid) throws InterruptedException {
        List<String> events = new ArrayList<>();
        // Subscribing before the wait collects the b() of each k0 emitted, including any sent
        // while the screen finishes.
        Subscription bus = i0.a().a(k0.class).subscribe(event -> events.add(event.b()));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        User user = UserAccountManager.getInstance().getCurrentUser();
        assertTrue(UserAccountManager.getInstance().isLoggedIn(context));
        assertEquals(utype, user.getUtype());
        assertEquals(pid, user.getPid());
        waitFor(() -> events.contains("login_success_award"));
        bus.unsubscribe();
    }

    @Test
    public void googleLoginStoresTheGoogleUser() throws InterruptedException {
        HappyBoxLoginAwardActivtiy activity = launch(HappyBoxLoginAwardActivtiy.class,
                "/user/activity/happybox/LoginAwardActivtiy", Routers.typeTwo);

        activity.findViewById(R.id.rl_google).performClick();

        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // The expected pid is read from the same resultData() that is delivered, so the two can't
        // drift apart.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, SignInActivity.resultData());
        assertLoggedIn(activity, Constants.LOGIN_GP_TYPE, SignInActivity.resultData().getStringExtra("stub.google.id"));
    }

    @Test
    public void facebookLoginStoresTheFacebookUser() throws InterruptedException {
        // Saved before launch because the screen reads the switch during setup; with it on,
        // txt_old_facebook is GONE.
        SharedPrefUtil.saveBoolean(context, "sp_fb_login_switch", true);
        HappyBoxLoginAwardActivtiy activity = launch(HappyBoxLoginAwardActivtiy.class,
                "/user/activity/happybox/LoginAwardActivtiy", Routers.typeTwo);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_old_facebook).getVisibility());

        activity.findViewById(R.id.rl_facebook).performClick();

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, LoginActivity.resultData());
        assertLoggedIn(activity, Constants.LOGIN_FB_TYPE, "100000000000001");
    }

    @Test
    public void phoneLoginSendsACodeAndTheCodeLogsIn() throws InterruptedException {
        RozDhanNewLoginAwardActivity activity = launch(RozDhanNewLoginAwardActivity.class,
                "/user/activity/rozdhan/loginaward", Routers.typeOne);
        View codeView = activity.findViewById(R.id.verify_code_edit_text);

        // The number comes from the phone-number hint picker.
        activity.findViewById(R.id.tv_show_phone).performClick();
        // The hint picker's data goes straight to onActivityResult under request code 1811, which
        // fills edit_phone with the ten-digit number.
        shadowOf(activity).callOnActivityResult(1811, Activity.RESULT_OK, HintPickerActivity.resultData());
        assertEquals("9876543210", ((EditText) activity.findViewById(R.id.edit_phone)).getText().toString());
        activity.findViewById(R.id.iv_phone_login).performClick();
        // The code field turns visible only after the send request is answered.
        waitFor(() -> codeView.getVisibility() == View.VISIBLE);

        // The SMS log is keyed by the number with 91 in front, and the first run of four digits in
        // the message is taken as the code.
        Matcher code = Pattern.compile("\\d{4}").matcher(server.getStore().lastSms("919876543210"));
        assertTrue(code.find());
        ((EditText) codeView).setText(code.group());
        // Typing the code alone completes the login, as no submit tap follows; the stored pid is
        // the number with "+91" in front.
        assertLoggedIn(activity, Constants.LOGIN_PN_TYPE, "+919876543210");
    }

    @Test
    public void theGameLoginsPhoneEntryLogsInByACode() throws InterruptedException {
        GameLoginActivity game = launch(GameLoginActivity.class, "/user/activity/logingame", 0);

        game.findViewById(R.id.iv_phone_login).performClick();
        ShadowActivity.IntentForResult phoneLogin = shadowOf(game).getNextStartedActivityForResult();
        // The game screen starts the phone screen for a result under 1090, and that result is what
        // later logs the game screen in.
        assertEquals(1090, phoneLogin.requestCode);
        LoginGamePhoneActivity phone = Robolectric.buildActivity(LoginGamePhoneActivity.class, phoneLogin.intent).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("9876543210");
        phone.findViewById(R.id.tv_send).performClick();
        View codeView = phone.findViewById(R.id.et_code);
        waitFor(() -> codeView.getVisibility() == View.VISIBLE);
        Matcher code = Pattern.compile("\\d{4}").matcher(server.getStore().lastSms("919876543210"));
        assertTrue(code.find());
        ((EditText) codeView).setText(code.group());
        // Unlike the award screen, this one needs a tap on tv_login after the code is typed.
        phone.findViewById(R.id.tv_login).performClick();
        waitFor(phone::isFinishing);

        // The phone screen's own result code and intent are handed back, so the game screen
        // completes the login from them.
        shadowOf(game).receiveResult(phoneLogin.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertLoggedIn(game, Constants.LOGIN_PN_TYPE, "+919876543210");
    }

    @Test
    public void aNumberOutsideTheIndianMobileRangeIsRefusedBeforeAnyCodeIsSent() {
        RozDhanNewLoginAwardActivity activity = launch(RozDhanNewLoginAwardActivity.class,
                "/user/activity/rozdhan/loginaward", Routers.typeTwo);
        EditText phone = activity.findViewById(R.id.edit_phone);

        // The four cases mark the edges: "9876543210" and "6000000000" pass, while a leading 5 in
        // "5876543210" and a letter in "98765432a0" fail.
        phone.setText("9876543210");
        assertTrue(activity.checkValidation());
        phone.setText("6000000000");
        assertTrue(activity.checkValidation());
        phone.setText("5876543210");
        assertFalse(activity.checkValidation());
        phone.setText("98765432a0");
        assertFalse(activity.checkValidation());

        // With the last, failing value still in the field, the tap only toasts: no SMS is logged
        // and the code field stays INVISIBLE.
        activity.findViewById(R.id.iv_phone_login).performClick();
        assertEquals(activity.getString(R.string.not_a_valid_mobile_number), ShadowToast.getTextOfLatestToast());
        assertTrue(server.getStore().logs("sms").isEmpty());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.verify_code_edit_text).getVisibility());
    }

    @Test
    public void aServerLoginHintWithAPercentSignShowsAsItIs() {
        // Saved before launch because the label is set during setup; the hint holds a bare percent
        // sign that must show unchanged.
        SharedPrefUtil.saveString(context, "sp_login_page", "Get 100% cash");
        RozDhanNewLoginAwardActivity activity = launch(RozDhanNewLoginAwardActivity.class,
                "/user/activity/rozdhan/loginaward", Routers.typeTwo);
        assertEquals("Get 100% cash", ((TextView) activity.findViewById(R.id.tv_login)).getText().toString());
    }
}
