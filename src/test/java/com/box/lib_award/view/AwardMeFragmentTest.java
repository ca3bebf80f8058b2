package com.box.lib_award.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_apidata.ServerTestBase;
import com.box.module_user.view.HappyBoxLoginAwardActivtiy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AwardMeFragmentTest extends ServerTestBase {

    public static class Host extends BaseActivity {
        @Override
        protected boolean isSupportRxBus() {
            return false;
        }
    }

    private Host host;

    @Before
    public void openHost() {
        SharedPrefUtil.clear(context);
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    private View showMeTab() {
        AwardMeFragment fragment = (AwardMeFragment) ARouter.getInstance().build("/award/mefragment").navigation(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        return intent;
    }

    @Test
    public void aLoggedInUserSeesProfileAndBalancesAndAnEntryOpensItsAwardPage() {
        User[] user = new User[1];
        UserAccountManager.getInstance().login(host, "google-42", "Asha", "", Constants.LOGIN_GP_TYPE, "", "", new UserAccountManager.UserLoginCallback() {
            @Override
            public void onSuccess(User u) {
                user[0] = u;
            }

            @Override
            public void onFailure() {
            }
        }, null);
        waitFor("the login", () -> user[0] != null);

        View me = showMeTab();
        waitFor("the balances", () -> text(me, R.id.tv_balance).startsWith("₹"));

        assertEquals("Asha", text(me, R.id.tv_me_name));
        assertEquals("Lv.1", text(me, R.id.tv_user_level));
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_copy).getVisibility());
        me.findViewById(R.id.tv_me_faq).performClick();
        Intent opened = nextStarted();
        assertEquals(AwardWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Constants.ME_FAQ, opened.getStringExtra("mAwardUrl"));
    }

    @Test
    public void aGuestSeesNoBalancesAndIsSentToLoginForTheWithdrawPage() {
        View me = showMeTab();

        assertEquals("--", text(me, R.id.tv_balance));
        assertEquals(View.GONE, me.findViewById(R.id.tv_copy).getVisibility());
        me.findViewById(R.id.tv_withdraw).performClick();
        assertEquals(HappyBoxLoginAwardActivtiy.class.getName(), nextStarted().getComponent().getClassName());
    }
}
