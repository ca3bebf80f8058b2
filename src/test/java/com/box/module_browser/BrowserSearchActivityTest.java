/*
 * Starts the app as from its launcher, with a config whose search block replaces the plain
 * searchUrl, so the home search box leads to BrowserSearchActivity. The test waits for the stored
 * search URL to be empty and for Constants.BASE_BROWSER_URL to take the new address. It then
 * checks the hot words shown, that typed and tapped words open BrowserActivity on the address plus
 * the encoded word, and that an empty entry starts nothing. MainActivity's controller is kept so
 * the screen can be torn down after the test.
 */
package com.box.module_browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.module_browser.view.BrowserActivity;
import com.box.module_browser.view.BrowserSearchActivity;
import com.box.module_rozdhan.view.MainActivity;
import com.box.module_rozdhan.view.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserSearchActivityTest extends ServerTestBase {

    private static final String ADDRESS = "https://search.example/find?q=";

    /**
     * Kept so closeMain can take the screen through pause, stop and destroy.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private Intent opened() {
        // Idles first so posted work runs; it returns null when nothing was started, and the last
        // assert relies on that.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Application) context).getNextStartedActivity();
    }

    @Test
    public void withNoSearchAddressTheSearchBoxOpensTheSearchScreenWhoseWordsOpenTheBrowser() throws Exception {
        // Rewrites the config text before the server restarts. The searchUrl line becomes a search
        // object with type 1, ADDRESS and two hot words, and the match must equal the file's line
        // exactly.
        restartServerWithData("config.json", config -> config.replace("\"searchUrl\": \"https://www.google.com/search?q=\",",
                "\"search\": {\"searchType\": 1, \"searchContent\": \"" + ADDRESS + "\", \"hotWordList\": [\"cricket score\", \"weather\"]},"));
        // Clearing drops values left by earlier tests, and first_install is then set so the start
        // is not a first install.
        SharedPrefUtil.clear(context);
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        // Notices allowed: the main screen asks for nothing.
        shadowOf((Application) context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The package manager's launch intent starts the splash as a launcher would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The null default tells a missing key apart from the empty string the config stores.
        waitFor("the global config", () -> "".equals(SharedPrefUtil.getString(context, "sp_search_url", null)));
        // MainActivity is built from the intent the splash started.
        main = Robolectric.buildActivity(MainActivity.class, opened()).setup();
        waitFor("the search config", () -> ADDRESS.equals(Constants.BASE_BROWSER_URL));

        main.get().findViewById(com.box.module_rozdhan.R.id.tv_home_search).performClick();
        Intent search = opened();
        assertEquals(BrowserSearchActivity.class.getName(), search.getComponent().getClassName());
        BrowserSearchActivity screen = Robolectric.buildActivity(BrowserSearchActivity.class, search).setup().get();
        LinearLayout words = screen.findViewById(R.id.browser_search_hot_words);
        // One child view per hot word, in list order.
        assertEquals(2, words.getChildCount());
        assertEquals("cricket score", ((TextView) words.getChildAt(0)).getText().toString());
        assertEquals("weather", ((TextView) words.getChildAt(1)).getText().toString());

        EditText input = screen.findViewById(R.id.browser_search_input);
        input.setText("ipl");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent browser = opened();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // "ipl" needs no encoding, so the extra is simply the address plus the word.
        assertEquals(ADDRESS + "ipl", browser.getStringExtra("url"));
        words.getChildAt(0).performClick();
        // A tapped hot word is encoded like a typed one: the space becomes %20.
        assertEquals(ADDRESS + "cricket%20score", opened().getStringExtra("url"));
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty entry starts no screen, so opened() returns null.
        assertNull(opened());
    }
}
