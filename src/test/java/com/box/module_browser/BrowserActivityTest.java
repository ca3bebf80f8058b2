/*
 * Checks two ways into BrowserActivity. The first is a playGame deep link caught by the
 * game-centre web fragment's WebViewClient. The second is the Routers calls used by the floating
 * entry and the search box. Each case idles the main looper, takes the next started intent from
 * the shadow application and builds BrowserActivity from it. It then reads the last URL that
 * activity's WebView loaded. openedBrowser bundles these steps for the second test.
 */
package com.box.module_browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;
import com.box.module_browser.view.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest extends ServerTestBase {

    /**
     * A bare BaseActivity that holds the fragment, which is added under android.R.id.content.
     */
    public static class Host extends BaseActivity {
        @Override
        protected boolean isSupportRxBus() {
            return false;
        }
    }

    @Test
    public void aPlayGameLinkOfTheGameCentreOpensTheGameInTheBrowser() {
        String game = "https://games.example/2048/";
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/game/gamewebfragment").navigation(host);
        // commitNow creates the fragment's view at once, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        WebView gameCentre = fragment.getView().findViewById(R.id.game_web);
        WebViewClient client = shadowOf(gameCentre).getWebViewClient();

        // true means the client handled the link itself. Uri.encode turns the game address into
        // one query value, e.g. "https%3A%2F%2Fgames.example%2F2048%2F", so its slashes do not
        // split the link.
        assertTrue(client.shouldOverrideUrlLoading(gameCentre, "rozdhan://navigation.push?type=playGame&id=g2048&url=" + Uri.encode(game)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
        // gameId is the link's id parameter, g2048.
        assertEquals("g2048", browser.gameId);
        assertEquals(game, shadowOf((WebView) browser.findViewById(R.id.browser_web)).getLastLoadedUrl());
    }

    private BrowserActivity openedBrowser() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
    }

    @Test
    public void theFloatingEntryAndTheSearchBoxOpenTheBrowserOnTheirAddressAndAKeywordIsSearched() {
        String search = server.getUrl() + "search?q=";
        // The search prefix that a keyword is appended to.
        SharedPrefUtil.saveString(context, "sp_search_url", search);

        Routers.openBrowser(server.getUrl() + "v3/gift", "float_nav");
        assertEquals(server.getUrl() + "v3/gift", shadowOf((WebView) openedBrowser().findViewById(R.id.browser_web)).getLastLoadedUrl());
        // "cricket score" is not an address, so it goes to the search prefix with the space
        // encoded as %20.
        Routers.openBrowser("cricket score", "push");
        assertEquals(search + "cricket%20score", shadowOf((WebView) openedBrowser().findViewById(R.id.browser_web)).getLastLoadedUrl());
        // The prefix alone is loaded as given, with nothing appended.
        Routers.toBrowserNew(search);
        assertEquals(search, shadowOf((WebView) openedBrowser().findViewById(R.id.browser_web)).getLastLoadedUrl());
    }
}
