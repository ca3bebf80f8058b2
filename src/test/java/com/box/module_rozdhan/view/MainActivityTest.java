/*
 * Covers the main screen on a second launch. Preferences are cleared before each test so nothing
 * carries over. openMain marks the app as already installed, fetches the global config so it is
 * saved as an earlier start would have done, builds MainActivity and runs the main looper for one
 * second. The tests check the visible bottom tabs and the default page from the config. They check
 * that clicking a tab moves both the pager and the selection, and that back opens an exit dialog
 * whose cancel leaves the activity running.
 */
package com.box.module_rozdhan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.box.lib_apidata.repository.SettingRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.widget.BottomNavigator.TabLayout;
import com.box.module_rozdhan.R;
import com.box.lib_apidata.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    @Before
    public void freshInstall() {
        SharedPrefUtil.clear(context);
    }

    /** A second launch's main screen, with the global config that an earlier start saved. */
    private MainActivity openMain() {
        // Saved as false so that this launch does not count as a first install.
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        new SettingRepository(context).queryGlobalConfig().toBlocking().single();
        // first_tab_position reads -1 until the config's save completes; any value of 0 or more
        // shows it did.
        waitFor("the global config", () -> SharedPrefUtil.getInt(context, "first_tab_position", -1) >= 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper by one second of virtual time, so startup work posted with a
        // delay runs before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static List<String> visibleTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // Hidden tabs are skipped, so the list holds only the tabs the config turned on.
            if (tab.getVisibility() == View.VISIBLE) {
                titles.add(((TextView) tab.findViewById(com.box.lib_common.R.id.tv_bottom_tab_title)).getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void theMainScreenShowsItsTabsFromTheConfig() {
        MainActivity activity = openMain();
        TabLayout tabs = activity.findViewById(R.id.tab_layout_bottom);
        assertEquals(List.of("News", "Earn Money", "Game", "Me"), visibleTitles(tabs));
        // The config's default page for English is the earn tab.
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // Both the pager page and tab child 1 are checked, so the pager and the tab bar must agree
        // on the default.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void aTabClickSwitchesThePage() {
        MainActivity activity = openMain();
        TabLayout tabs = activity.findViewById(R.id.tab_layout_bottom);
        tabs.getChildAt(2).performClick();
        // idle runs whatever the click queued on the main looper before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void backShowsTheExitDialog() {
        MainActivity activity = openMain();
        // onKeyDown is called directly with a back key-down event rather than dispatched through
        // the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog only; the activity must not start finishing.
        assertFalse(activity.isFinishing());
    }
}
