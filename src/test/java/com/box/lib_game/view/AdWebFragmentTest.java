/*
 * Hosts the fragment that ARouter builds for /game/adwebfragment, giving it a loadUrl on the test
 * server. The test checks that the WebView loads that URL and keeps it inside the view. It also
 * checks that an outside link is handed to an ACTION_VIEW intent. A browsable resolver is
 * registered first, so the package manager can resolve that link.
 */
package com.box.lib_game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class AdWebFragmentTest extends ServerTestBase {

    /**
     * Minimal host activity. isSupportRxBus returns false, so BaseActivity runs without that
     * support.
     */
    public static class Host extends BaseActivity {
        @Override
        protected boolean isSupportRxBus() {
            return false;
        }
    }

    @Test
    public void theAdPageLoadsItsUrlAndOpensOtherLinksInABrowser() {
        String adPage = server.getUrl() + "game/home/";
        String outside = "https://advertiser.example/offer";
        // Mirrors the intent expected for the outside link, including CATEGORY_BROWSABLE, so the
        // resolver below matches it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(outside)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // Makes the shadow package manager resolve that view intent to the single browser activity
        // built above.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(view, browser);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/game/adwebfragment").withString("loadUrl", adPage).navigation(host);
        // commitNow attaches the fragment at once. idle then runs posted main-looper work before
        // the view is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        DWebView webView = fragment.getView().findViewById(R.id.game_web);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertEquals(adPage, shadowOf(webView).getLastLoadedUrl());
        // false means the WebView loads the ad page itself. true means the client handled the
        // outside link and started the intent read below.
        assertFalse(client.shouldOverrideUrlLoading(webView, adPage));
        assertTrue(client.shouldOverrideUrlLoading(webView, outside));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(outside, opened.getDataString());
    }
}
