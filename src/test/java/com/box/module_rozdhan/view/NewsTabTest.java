/*
 * Goes from the first-run language screen into the main screen it starts, and checks the News tab.
 * chooseLanguage clicks a language by its shown name, asserts the started intent targets
 * MainActivity and builds it. It keeps the controller so that closeMain can pause, stop and
 * destroy the activity after each test. One test shows that a second tap on the News tab loads the
 * next page of the channel shown. The other rewrites the server's channels.json to give langId 3
 * two channels of its own and checks that choosing that language shows exactly those two.
 */
package com.box.module_rozdhan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.box.lib_apidata.utils.PageConfigUtil;
import com.box.module_pgc.FeedTestBase;
import com.box.module_rozdhan.R;
import com.box.module_setting.view.EntranceLangActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The News tab of the main screen that the first-run language screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest extends FeedTestBase {

    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        if (main != null) {
            // main stays null when a test fails before building the activity, hence the check
            // before tearing it down.
            main.pause().stop().destroy();
        }
    }

    /**
     * Chooses the language of this name on the first-run language screen and opens the main
     * screen it asks for.
     */
    private MainActivity chooseLanguage(String name) {
        EntranceLangActivity langs = Robolectric.buildActivity(EntranceLangActivity.class).setup().get();
        RecyclerView list = langs.findViewById(com.box.module_setting.R.id.rv_lang_list);
        // findText returns the label, and findContainingItemView climbs to the list row holding
        // it, whose click picks the language.
        list.findContainingItemView(findText(list, name)).performClick();
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return main.get();
    }

    @Test
    public void aSecondTapOnTheNewsTabLoadsTheNextPageOfTheChannelShown() {
        MainActivity activity = chooseLanguage("English");
        View root = activity.getWindow().getDecorView();
        // The News tab's child index comes from PageConfigUtil.pageReflector rather than a fixed
        // position.
        View news = ((ViewGroup) activity.findViewById(R.id.tab_layout_bottom)).getChildAt(PageConfigUtil.pageReflector.get("tab_news"));
        news.performClick();
        waitFor("the first page", () -> findText(root, "Monsoon arrives early in Kerala this year") != null);
        // Taken after the first page is seen, so more than 200 ms past it is also past the first
        // load.
        long shown = System.currentTimeMillis();
        // The feed takes a load only 200 ms after the one before.
        waitFor("the feed to take another load", () -> System.currentTimeMillis() - shown > 200);

        // Tapping the already-selected tab again is what asks for the next page here.
        news.performClick();
        waitFor("the next page", () -> findText(root, "Finish today's tasks and earn coins") != null);
    }

    @Test
    public void aLanguageWithChannelsOfItsOwnShowsThem() throws Exception {
        // replaceFirst puts the two new channel objects at the head of the first JSON array in the
        // file, ahead of the existing channels.
        restartServerWithData("channels.json", channels -> channels.replaceFirst("\\[", "[{\"cid\": \"ta_news\", \"title\": \"செய்திகள்\", \"langId\": 3, \"mode\": \"news\", \"position\": 0},"
                + "{\"cid\": \"ta_cinema\", \"title\": \"சினிமா\", \"langId\": 3, \"mode\": \"news\", \"position\": 1},"));

        MainActivity activity = chooseLanguage("தமிழ்");
        View root = activity.getWindow().getDecorView();
        waitFor("the channels", () -> findText(root, "சினிமா") != null);
        assertNotNull(findText(root, "செய்திகள்"));
        // A count of two in the article home pager shows that only the language's own channels are
        // used.
        assertEquals(2, ((ViewPager) activity.findViewById(com.box.module_pgc.R.id.vp_article_home)).getAdapter().getCount());
    }
}
