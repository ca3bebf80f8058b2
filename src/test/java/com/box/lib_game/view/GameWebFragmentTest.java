/*
 * Checks the fragment behind the /game/gamewebfragment route. It covers the URL it loads, and the
 * bridge methods getPuzzleLocation and collectPuzzle against the test server. It also covers how
 * its WebViewClient treats a navigation link and a plain web link. showGameTab builds a fresh host
 * and fragment for each test. The bridge tests read answers from the last JavaScript the shadow
 * WebView evaluated, so each call carries its own callback stub to match on.
 */
package com.box.lib_game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_award.view.AwardWebActivity;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class GameWebFragmentTest extends ServerTestBase {

    public static class Host extends BaseActivity {
        @Override
        protected boolean isSupportRxBus() {
            return false;
        }
    }

    /**
     * Adds the routed fragment under android.R.id.content, commits at once and idles the main
     * looper, so the fragment's view and its WebView exist on return.
     */
    private DWebView showGameTab() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/game/gamewebfragment").navigation(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView().findViewById(R.id.game_web);
    }

    @Test
    public void theGameTabRouteOpensTheGameCentre() {
        DWebView webView = showGameTab();

        assertEquals(Constants.H5_HOST_GAME, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theBridgeFindsAPuzzlePieceOnlyAfterItWasCollected() {
        DWebView webView = showGameTab();
        // Takes the object the shadow recorded under the name _dsbridge and calls it directly, the
        // way page script would.
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(webView).getJavascriptInterface("_dsbridge");

        // The argument carries empty data and a _dscbstub. The answer script includes that stub,
        // which answered looks for.
        bridge.call("getPuzzleLocation", "{\"data\":{},\"_dscbstub\":\"before\"}");
        waitFor("the page's answer", () -> answered(webView, "before"));
        // Before any collectPuzzle call, the answer has data 0.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("{\"code\":0,\"data\":0}"));

        bridge.call("collectPuzzle", "{\"data\":{}}");
        // the drawn piece is shown once the server has stored it
        waitFor("the puzzle alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        bridge.call("getPuzzleLocation", "{\"data\":{},\"_dscbstub\":\"after\"}");
        waitFor("the page's answer", () -> answered(webView, "after"));
        // After the collect, the same call answers with data 1.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("{\"code\":0,\"data\":1}"));
    }

    @Test
    public void aNavigationLinkOpensTheAwardPageAndAWebLinkLoadsInPlace() {
        DWebView webView = showGameTab();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String page = "https://h5.example/ranking";

        // The push link carries the page URL, encoded with Uri.encode, and a pageName. true means
        // the client handled the link instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "rozdhan://navigation.push?url=" + Uri.encode(page) + "&pageName=Ranking"));
        // Runs main-looper work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AwardWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra("mAwardUrl"));
        assertEquals("Ranking", opened.getStringExtra("mPageName"));

        // A plain https link returns false, so it loads in the same WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://h5.example/game/play"));
    }

    private static boolean answered(DWebView webView, String callback) {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // Null before any script has run. The surrounding quotes make the match on the stub as a
        // whole JSON string.
        return script != null && script.contains("\"" + callback + "\"");
    }

}
