/*
 * Drives the award screens end to end under Robolectric against the test server from
 * ServerTestBase. A route or Routers call asks for a screen, nextStarted takes the Intent that
 * call queued, and open builds that activity from the Intent so the next step can tap its views.
 * The single test runs the sections in order and shares the host activity and saved preferences
 * among them. Steps that depend on server replies poll with waitFor instead of asserting at once.
 */
package com.box.lib_award.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_common.router.Routers;
import com.box.lib_apidata.ServerTestBase;
import com.box.module_user.view.HappyBoxLoginAwardActivtiy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AwardRoutesTest extends ServerTestBase {

    /**
     * Idles the main looper first so that a startActivity posted by a click or a route has run.
     * Robolectric's getNextStartedActivity removes the Intent it returns, so each call consumes
     * one started screen and the next call sees the one after it.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        return intent;
    }

    /**
     * Starts the screen the last navigation asked for.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open() throws ClassNotFoundException {
        Intent intent = nextStarted();
        // The class comes from the Intent's component, so the caller gets whatever screen the
        // route resolved to. Because of the unchecked cast, a wrong T fails only where the result
        // is used.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // A second idle lets work posted during setup, which runs onCreate through onResume,
        // finish before the caller reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void everyAwardRouteOpensItsScreenWithTheServersData() throws Exception {
        // Cleared first so that no saved value changes what the screens show, such as the
        // horoscope date this test saves later.
        SharedPrefUtil.clear(context);
        // The host gives the fragment route an activity to navigate from. It is reused later as
        // the context for the login guide.
        AwardMeFragmentTest.Host host = Robolectric.buildActivity(AwardMeFragmentTest.Host.class).setup().get();

        // The invite tab of the main screen.
        Fragment invite = (Fragment) ARouter.getInstance().build("/award/InviteFragment").withString("qrParameter", "").navigation(host);
        // commitNow attaches the fragment synchronously, so getView is non-null on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, invite).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Constants.ME_INVITEFRIEND, shadowOf((WebView) invite.getView().findViewById(R.id.web_view)).getLastLoadedUrl());

        // The new-user survey: start, answers, result, offer page.
        String offer = server.getUrl() + "v3/loan";
        // The offer URL handed to the survey has to come back unchanged as the mAwardUrl extra
        // when the result screen continues.
        Routers.toFinStart("1", offer);
        open().findViewById(R.id.tv_start).performClick();
        Activity survey = open();
        LinearLayout questions = survey.findViewById(R.id.ll_questions);
        // Only children at odd indices are cast to RadioGroup, so the loop assumes non-group views
        // and answer groups alternate, starting with a non-group at index 0. Choosing each group's
        // first option is the answer set the next assertion expects to count as qualified.
        for (int i = 1; i < questions.getChildCount(); i += 2) {
            RadioGroup answer = (RadioGroup) questions.getChildAt(i);
            answer.check(answer.getChildAt(0).getId());
        }
        survey.findViewById(R.id.tv_submit).performClick();
        Activity result = open();
        assertEquals(result.getString(R.string.fin_result_qualified), text(result, R.id.tv_result));
        result.findViewById(R.id.tv_continue).performClick();
        // nextStarted only inspects the Intent here; the offer page itself is never built.
        assertEquals(offer, nextStarted().getStringExtra("mAwardUrl"));

        // Walking: today's steps converted, then the ranking they enter.
        SharedPrefStrListUtil.putStrListValue(context, "seven_day_steps", Arrays.asList("0", "0", "0", "0", "0", "0", "2500"));
        // The seven-entry list saved just above ends with 2500. That is the number the walk screen
        // is expected to show as today's steps, convert, and report again in the ranking.
        ARouter.getInstance().build("/award/MoneyByWalkingActivity").navigation();
        Activity walk = open();
        // Waits for the rule text from the server before checking the step count, so the screen
        // has finished loading.
        waitFor("the rule", () -> text(walk, R.id.tv_rule).startsWith("100 steps"));
        assertEquals(walk.getString(R.string.walk_today_steps, 2500), text(walk, R.id.tv_today_steps));
        walk.findViewById(R.id.tv_convert).performClick();
        waitFor("the conversion", () -> walk.getString(R.string.walk_converted, 2500).equals(ShadowToast.getTextOfLatestToast()));
        walk.findViewById(R.id.tv_ranking).performClick();
        Activity ranking = open();
        RecyclerView ranks = ranking.findViewById(R.id.rv_rank);
        // Waits for the server's ranking to fill the adapter with one row. The header is then
        // compared against a string resource formatted from the String "2500", not from an int.
        waitFor("the ranking", () -> ranks.getAdapter().getItemCount() == 1);
        assertEquals(ranking.getString(R.string.rank_today_steps, "2500"), text(ranking, R.id.tv_today_steps));

        // Read and earn: today's articles.
        Routers.toAwardShareTask();
        Activity articles = open();
        RecyclerView list = articles.findViewById(R.id.rv_articles);
        // Five is the number of articles the test server is expected to return for today.
        waitFor("the articles", () -> list.getAdapter().getItemCount() == 5);

        // Horoscope: the date of birth first, then the sign's text and the reward.
        Routers.toHoroscopeDate();
        Activity date = open();
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(1990, 3, 10);
        // DatePicker months are zero-based, so updateDate(1990, 3, 10) selects 10 April 1990.
        // Confirming stores it as "1990-04-10".
        date.findViewById(R.id.tv_confirm).performClick();
        assertEquals("1990-04-10", SharedPrefUtil.getString(context, "sp_horoscope_date", ""));
        Activity horoscope = open();
        waitFor("the reward", () -> horoscope.findViewById(R.id.tv_reward).getVisibility() == View.VISIBLE);
        // 10 April falls in Aries, the sign the screen is expected to show for the saved date.
        assertEquals("Aries", text(horoscope, R.id.tv_sign));
        waitFor("the description", () -> text(horoscope, R.id.tv_description).length() > 0);

        // The login guide.
        Routers.toNewLoginAlert(host, server.getUrl() + "v3/static/login.png", "Login and get 210 coins", "Later");
        // The last argument given to toNewLoginAlert is expected on the cancel button. Confirming
        // must lead to the login award screen, which is checked by class name only.
        Activity alert = open();
        assertEquals("Later", text(alert, R.id.tv_cancel));
        alert.findViewById(R.id.tv_confirm).performClick();
        assertEquals(HappyBoxLoginAwardActivtiy.class.getName(), nextStarted().getComponent().getClassName());

        // The Yuno survey page.
        Routers.toYunoSurvey("Rs 10");
        Activity yuno = open();
        WebView page = yuno.findViewById(R.id.web_view);
        // The survey page is loaded asynchronously, so the test waits for any URL before checking
        // its prefix. The prefix match allows a query after the v3/survey path.
        waitFor("the survey page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.getUrl() + "v3/survey"));
        // The reward text passed to the route is formatted into tv_reward through the yuno_reward
        // string resource.
        assertEquals(yuno.getString(R.string.yuno_reward, "Rs 10"), text(yuno, R.id.tv_reward));
    }
}
