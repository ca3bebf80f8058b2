/*
 * Puts the Earn tab fragment in a bare host activity and checks its page load, bridge answers,
 * activity popup, notice marquee and slow-load fallback. showEarnTab builds the host, commits the
 * fragment at once and keeps it in a field, so tests can reach views outside the web view. Results
 * that depend on the server are awaited with waitFor. The fallback test calls the WebViewClient's
 * onPageStarted by hand to stand for a page that is still loading.
 */
package com.box.lib_award.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.utils.SharedPreKeys;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.widget.MarqueeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class AwardWebFragmentTest extends ServerTestBase {

    /**
     * A plain host activity for the fragment. isSupportRxBus returns false here, whereas
     * BusActivity in EventBusTest returns true to receive onRxEvent calls.
     */
    public static class Host extends BaseActivity {
        @Override
        protected boolean isSupportRxBus() {
            return false;
        }
    }

    /**
     * Set by showEarnTab, so every test calls that before reading this field.
     */
    private AwardWebFragment fragment;

    private DWebView showEarnTab() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = new AwardWebFragment();
        fragment.setArguments(new Bundle());
        // commitNow runs the transaction synchronously, so getView below is non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView().findViewById(R.id.earn_money_web_view);
    }

    @Test
    public void theEarnPageLoadsAndTheBridgeAnswersItsCalls() {
        DWebView webView = showEarnTab();
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(webView).getJavascriptInterface("_dsbridge");

        assertEquals(Constants.EARN_MONEY, shadowOf(webView).getLastLoadedUrl());
        // isAppInstalled answers true for this app's own package and false for an unknown name.
        // Both answers are wrapped as {"code":0,"data":...}.
        assertEquals("{\"code\":0,\"data\":true}", bridge.call("isAppInstalled", "{\"data\":\"" + context.getPackageName() + "\"}"));
        assertEquals("{\"code\":0,\"data\":false}", bridge.call("isAppInstalled", "{\"data\":\"no.such.app\"}"));
    }

    @Test
    public void aLoggedInUserOpeningTheEarnTabSeesTheActivityPopup() {
        // Logging in on a separate host before the fragment exists means the tab starts as a
        // logged-in user.
        login(Robolectric.buildActivity(Host.class).setup().get());
        SharedPrefUtil.saveInt(context, "isFirstOpenCase", 1);
        SharedPrefUtil.saveInt(context, "AcPopupTimes", 1);
        // as a tap on the Earn tab does
        Constants.ISSHOWACTIVITYPOPU = true;
        showEarnTab();
        // The popup is a dialog shown after the server replies, so the test waits until
        // ShadowDialog has recorded one and then reads its title.
        waitFor("the activity popup", () -> ShadowDialog.getLatestDialog() != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("Check in today", title.getText().toString());
    }

    @Test
    public void theNoticeMarqueeShowsTheServersLines() {
        showEarnTab();
        View marquee = fragment.getView().findViewById(R.id.rl_ma);
        // The marquee container becomes visible only once the notice lines have loaded.
        waitFor("the marquee", () -> marquee.getVisibility() == View.VISIBLE);
        MarqueeView lines = fragment.getView().findViewById(R.id.marqueeView);
        // Only the first child line is checked, and only by its prefix.
        assertTrue(((TextView) lines.getChildAt(0)).getText().toString().startsWith("Check in today"));
    }

    @Test
    public void aPageStillLoadingAfterTheCountdownMovesToTheBackupHostThenShowsTheError() {
        // A single backup host is saved before the tab opens, so it is already stored when the
        // fragment starts.
        SharedPrefStrListUtil.putStrListValue(context, SharedPreKeys.SP_WEBVIEW_BACKUP_HOSTS, Collections.singletonList("http://backup.example"));
        DWebView webView = showEarnTab();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View countdown = fragment.getView().findViewById(R.id.loading_countdown);
        View error = fragment.getView().findViewById(R.id.networkerrorid);

        String backup = "http://backup.example/v3/earnMoney";
        // one second after the start a java.util.Timer starts the countdown, at whose end the
        // backup host is loaded; a second load too long shows the error
        client.onPageStarted(webView, webView.getUrl(), null);
        waitFor("the backup host", Duration.ofMillis(100), () -> backup.equals(shadowOf(webView).getLastLoadedUrl()));
        // After the switch to the backup host, both the countdown and the error view are hidden.
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        // A second start with the load still pending, now on the only backup host, ends in the
        // error view instead of another switch. The last loaded URL stays the backup one.
        client.onPageStarted(webView, webView.getUrl(), null);
        waitFor("the error", Duration.ofMillis(100), () -> error.getVisibility() == View.VISIBLE);
        assertEquals(backup, shadowOf(webView).getLastLoadedUrl());
    }
}
