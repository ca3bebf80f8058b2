package com.box.lib_common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.box.lib_common.R;
import com.box.lib_common.widget.BottomNavigator.TabItem;
import com.box.lib_common.widget.BottomNavigator.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigatorTest {

    @Test
    public void tabsSortByPageOrderAndAClickedTabBecomesTheOnlySelectedOne() {
        Context context = RuntimeEnvironment.getApplication();
        TabItem me = new TabItem(R.drawable.bottom_tab_dot, R.string.coins, null, "tab_me");
        TabItem news = new TabItem(R.drawable.bottom_tab_dot, R.string.read_more, null, "tab_news");
        TabItem game = new TabItem(R.drawable.bottom_tab_dot, R.string.video, null, "tab_game");
        game.hidden = true;
        List<TabItem> tabs = new ArrayList<>(Arrays.asList(me, news, game));
        Collections.sort(tabs);
        assertEquals(Arrays.asList(news, game, me), tabs);

        TabLayout tabLayout = new TabLayout(context);
        List<TabItem> clicked = new ArrayList<>();
        // The host's part, as in MainActivity.onTabClick: select the clicked tab.
        tabLayout.setTabs(tabs, item -> {
            clicked.add(item);
            tabLayout.getTab(tabs.indexOf(item)).select();
        });
        tabLayout.setCurrentTab(0);

        tabLayout.getTab(2).performClick();

        assertEquals(Collections.singletonList(me), clicked);
        assertTrue(tabLayout.getTab(2).isSelected());
        assertFalse(tabLayout.getTab(0).isSelected());
        assertEquals(View.GONE, tabLayout.getTab(1).getVisibility());
    }
}
