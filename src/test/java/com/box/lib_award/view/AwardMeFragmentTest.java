/*
 * Drives the award module's Me tab inside a plain host activity. ARouter builds the fragment,
 * which is added to the content view and shown once the main looper is idled. The tests cover a
 * logged-in user's profile and balances, a guest sent to login, the profile editor round trip
 * through the server, and a banner ad opening its landing page. No screen really starts: the tests
 * read the intent Robolectric recorded and build the next activity from it by hand. Each test
 * starts from cleared prefs and a fresh host, while ServerTestBase supplies the server, the login
 * and the waits.
 */
package com.box.lib_award.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_mkit_advertise.views.AdWebActivity;
import com.box.module_postfile.avatar.UserAvatarSelActivity;
import com.box.module_user.view.HappyBoxLoginAwardActivtiy;
import com.box.module_user.view.NewEditProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AwardMeFragmentTest extends ServerTestBase {

    /**
     * The tab needs a BaseActivity host, and this one adds only a false answer to isSupportRxBus.
     */
    public static class Host extends BaseActivity {
        @Override
        protected boolean isSupportRxBus() {
            return false;
        }
    }

    private ActivityController<Host> controller;
    private Host host;

    /**
     * Prefs are cleared before the host is built, so no user from an earlier test is stored when
     * the activity starts.
     */
    @Before
    public void openHost() {
        SharedPrefUtil.clear(context);
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
    }

    /**
     * The fragment comes from the /award/mefragment route, which needs ARouter initialised;
     * ServerTestBase does that before each test. commitNow adds the fragment at once, and the idle
     * then runs what its views posted.
     */
    private View showMeTab() {
        AwardMeFragment fragment = (AwardMeFragment) ARouter.getInstance().build("/award/mefragment").navigation(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles first, so that a start posted by a click is recorded. Fails if no start was recorded.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        return intent;
    }

    @Test
    public void aLoggedInUserSeesProfileAndBalancesAndAnEntryOpensItsAwardPage() {
        // login runs before the tab is shown, so the fragment sees a logged-in user. The balance
        // loads later, which is why the test waits for the rupee sign.
        login(host);

        View me = showMeTab();
        waitFor("the balances", () -> text(me, R.id.tv_balance).startsWith("₹"));

        assertEquals("Asha", text(me, R.id.tv_me_name));
        assertEquals("Lv.1", text(me, R.id.tv_user_level));
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_copy).getVisibility());
        // The FAQ entry opens AwardWebActivity with the ME_FAQ address as mAwardUrl.
        me.findViewById(R.id.tv_me_faq).performClick();
        Intent opened = nextStarted();
        assertEquals(AwardWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Constants.ME_FAQ, opened.getStringExtra("mAwardUrl"));
    }

    @Test
    public void aGuestSeesNoBalancesAndIsSentToLoginForTheWithdrawPage() {
        // Without a login, the balance shows -- and the copy button is gone. Withdraw leads to the
        // login screen instead of its own page.
        View me = showMeTab();

        assertEquals("--", text(me, R.id.tv_balance));
        assertEquals(View.GONE, me.findViewById(R.id.tv_copy).getVisibility());
        me.findViewById(R.id.tv_withdraw).performClick();
        assertEquals(HappyBoxLoginAwardActivtiy.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theHeadOpensTheProfileEditorWhoseNewNicknameAndAvatarTheServerStoresAndTheTabShows() {
        login(host);
        View me = showMeTab();
        // The head click starts the editor for a result. The test builds the editor from that
        // intent, and its nickname field starts with the logged-in name.
        me.findViewById(R.id.img_me_head).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(host).getNextStartedActivityForResult();
        Activity editor = Robolectric.buildActivity(NewEditProfileActivity.class, edit.intent).setup().get();
        assertEquals("Asha", ((EditText) editor.findViewById(R.id.et_nickname)).getText().toString());

        editor.findViewById(R.id.iv_avatar).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(UserAvatarSelActivity.class.getName(), pick.getComponent().getClassName());
        // The avatar pick is answered by hand with a content URI, as the picker would return it.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("avatar", "content://media/external/images/media/7"));
        // An empty name is refused with the server's message; the editor stays open, the name unchanged.
        ((EditText) editor.findViewById(R.id.et_nickname)).setText("");
        editor.findViewById(R.id.tv_save).performClick();
        // The refusal comes as a toast after a server round trip, so the test waits for it.
        waitFor("the refusal", () -> "nickname is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
        assertEquals("Asha", UserAccountManager.getInstance().getCurrentUser().getNickname());
        ((EditText) editor.findViewById(R.id.et_nickname)).setText("Asha K");
        editor.findViewById(R.id.tv_save).performClick();
        // The second save succeeds once the editor finishes. Its result is RESULT_OK, and the
        // server's user info then holds both the new nickname and the picked avatar URI.
        waitFor("the save", editor::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        User stored = new UserDataRepository(context).getAwardUserInfo().toBlocking().first().getData();
        assertEquals("Asha K", stored.getNickname());
        assertEquals("content://media/external/images/media/7", stored.getAvatar());
        // Pausing and resuming the host makes the tab show the new name. The view me is the one
        // taken before the edit.
        controller.pause().resume();
        assertEquals("Asha K", text(me, R.id.tv_me_name));
    }

    @Test
    public void aTapOnABannerAdOfTheMeTabOpensItsLandingPage() {
        View me = showMeTab();
        // The banner is the first child of operateView. Its ads appear as children after the ad
        // request returns.
        ViewGroup banner = (ViewGroup) ((ViewGroup) me.findViewById(R.id.operateView)).getChildAt(0);
        waitFor("the banner ads", () -> banner.getChildCount() > 0);

        // Tapping the first ad opens AdWebActivity. Built from that intent and idled, its web view
        // must have loaded the ad's landing URL.
        banner.getChildAt(0).performClick();
        Intent opened = nextStarted();
        assertEquals(AdWebActivity.class.getName(), opened.getComponent().getClassName());
        AdWebActivity landing = Robolectric.buildActivity(AdWebActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = landing.findViewById(R.id.game_web);
        assertEquals(landing.adBean.getLandingUrl(), shadowOf(page).getLastLoadedUrl());
    }
}
