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
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.widget.MarqueeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class AwardWebFragmentTest extends ServerTestBase {

    public static class Host extends BaseActivity {
        @Override
        protected boolean isSupportRxBus() {
            return false;
        }
    }

    private AwardWebFragment fragment;

    private DWebView showEarnTab() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = new AwardWebFragment();
        fragment.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView().findViewById(R.id.earn_money_web_view);
    }

    @Test
    public void theEarnPageLoadsAndTheBridgeAnswersItsCalls() {
        DWebView webView = showEarnTab();
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(webView).getJavascriptInterface("_dsbridge");

        assertEquals(Constants.EARN_MONEY, shadowOf(webView).getLastLoadedUrl());
        assertEquals("{\"code\":0,\"data\":true}", bridge.call("isAppInstalled", "{\"data\":\"" + context.getPackageName() + "\"}"));
        assertEquals("{\"code\":0,\"data\":false}", bridge.call("isAppInstalled", "{\"data\":\"no.such.app\"}"));
    }

    @Test
    public void theNoticeMarqueeShowsTheServersLines() throws InterruptedException {
        showEarnTab();
        View marquee = fragment.getView().findViewById(R.id.rl_ma);
        long end = System.currentTimeMillis() + 5000;
        while (marquee.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, marquee.getVisibility());
        MarqueeView lines = fragment.getView().findViewById(R.id.marqueeView);
        assertTrue(((TextView) lines.getChildAt(0)).getText().toString().startsWith("Check in today"));
    }

    @Test
    public void aPageStillLoadingAfterTheCountdownMovesToTheBackupHostThenShowsTheError() throws InterruptedException {
        SharedPrefStrListUtil.putStrListValue(context, SharedPreKeys.SP_WEBVIEW_BACKUP_HOSTS, Collections.singletonList("http://backup.example"));
        DWebView webView = showEarnTab();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View countdown = fragment.getView().findViewById(R.id.loading_countdown);
        View error = fragment.getView().findViewById(R.id.networkerrorid);

        loadsTooLong(client, webView);
        assertEquals("http://backup.example/v3/earnMoney", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        loadsTooLong(client, webView);
        assertEquals("http://backup.example/v3/earnMoney", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    private static void loadsTooLong(WebViewClient client, DWebView webView) throws InterruptedException {
        client.onPageStarted(webView, webView.getUrl(), null);
        // the countdown starts from a one-second java.util.Timer, then runs ten seconds
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }
}
