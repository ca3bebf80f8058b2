/*
 * Checks where the splash screen leads. launch resolves the package's launcher intent and asserts
 * it names SplashActivity. It then builds the splash, runs the main looper for one second, expects
 * the splash to be finishing, and returns the activity it started. With cleared preferences the
 * next screen is the language screen; with first_install saved as false it is MainActivity. In
 * both cases nothing else is started afterwards.
 */
package com.box.module_rozdhan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.ServerTestBase;
import com.box.module_setting.view.EntranceLangActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerTestBase {

    @Before
    public void freshInstall() {
        SharedPrefUtil.clear(context);
    }

    private Intent launch() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // One second of looper time lets the splash's delayed move to the next screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        return shadowOf((Application) context).getNextStartedActivity();
    }

    @Test
    public void aFirstLaunchShowsTheSplashThenTheLanguageScreenOnce() {
        Intent next = launch();
        assertEquals(EntranceLangActivity.class.getName(), next.getComponent().getClassName());
        // A second read returning null shows the next screen was started only once.
        assertNull(shadowOf((Application) context).getNextStartedActivity());
        // The splash saved the server's global config.
        waitFor("the global config", () -> !SharedPrefUtil.getString(context, "sp_search_url", "").isEmpty());
    }

    @Test
    public void aSecondLaunchSkipsTheLanguageScreen() {
        // A completed first run leaves first_install as false; saving it here stands in for that
        // run.
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf((Application) context).getNextStartedActivity());
    }
}
