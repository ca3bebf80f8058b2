/*
 * Opens the award web screen on a given URL and checks how it handles its page's links and its
 * JavaScript bridge. openPage builds the activity with the URL and page-name extras and returns
 * its DWebView. Tests then call the view's WebViewClient directly with a scheme link, or call the
 * object registered under "_dsbridge" as the page's script would. nextStarted reports which screen
 * a link opened, and the invite tests depend on the test server's answer.
 */
package com.box.lib_award.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_award.R;
import com.box.lib_step.view.StepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class AwardWebActivityTest extends ServerTestBase {

    /**
     * The screen takes its URL from the mAwardUrl extra. Idling after setup lets the first load
     * run, so getLastLoadedUrl is already set when the tests read it.
     */
    private DWebView openPage(String url) {
        Intent intent = new Intent(context, AwardWebActivity.class).putExtra("mAwardUrl", url).putExtra("mPageName", "test page");
        AwardWebActivity activity = Robolectric.buildActivity(AwardWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.web_view);
    }

    /**
     * Unlike the helper in AwardRoutesTest, this one doesn't assert, so it returns null when no
     * screen was started.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aSchemeLinkOnThePageOpensItsScreen() {
        DWebView webView = openPage(Constants.ME_FAQ);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertEquals(Constants.ME_FAQ, shadowOf(webView).getLastLoadedUrl());
        // A true result means the client handled the link itself instead of letting the web view
        // load it. Here, handling it opens the step screen.
        assertTrue(client.shouldOverrideUrlLoading(webView, "rozdhan://gotoStep"));
        assertEquals(StepActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPushLinkOpensTheNextAwardPage() {
        DWebView webView = openPage(Constants.ME_FAQ);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The target URL is encoded so that its own ?, & and = stay inside the url parameter. The
        // pushed screen is another AwardWebActivity that carries the decoded URL in mAwardUrl.
        assertTrue(client.shouldOverrideUrlLoading(webView, "rozdhan://navigation.push?pageName=withdraw&url=" + Uri.encode(Constants.WITHDRAW)));
        Intent opened = nextStarted();
        assertEquals(AwardWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Constants.WITHDRAW, opened.getStringExtra("mAwardUrl"));
    }

    @Test
    public void anInviteCodeEnteredOnThePageBindsTheInviter() throws Exception {
        // Uses a code that belongs to a different device's user, so binding has a real inviter to
        // attach to.
        String code = inviteCodeOfAnotherUser();
        DWebView webView = openPage(Constants.MAIN_INVITECODE);
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(webView).getJavascriptInterface("_dsbridge");

        // bridge.call takes the method name and a JSON argument whose data object carries the
        // code, with showCoinPopup as a string. The reply comes back as a JSON string.
        String answer = bridge.call("confirmInvite", "{\"data\":{\"inviteCode\":\"" + code + "\",\"showCoinPopup\":\"0\"}}");

        // The data field holds another JSON string, so it is parsed a second time to read income.
        // The whole reply is used as the failure message.
        String result = JSON.parseObject(answer).getString("data");
        assertTrue(answer, JSON.parseObject(result).getIntValue("income") > 0);
    }

    @Test
    public void aWrongInviteCodeIsRefusedWithItsReason() {
        DWebView webView = openPage(Constants.MAIN_INVITECODE);
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(webView).getJavascriptInterface("_dsbridge");

        String answer = bridge.call("confirmInvite", "{\"data\":{\"inviteCode\":\"NOCODE\",\"showCoinPopup\":\"1\"}}");

        // A refused code still answers with code 0 but with an empty data string. The reason
        // reaches the user only as a toast.
        assertEquals("{\"code\":0,\"data\":\"\"}", answer);
        assertEquals(context.getString(R.string.invalid_invitation_code), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A user who joined before this device's guest; the server gives each its own code.
     */
    private String inviteCodeOfAnotherUser() throws Exception {
        // The did query parameter picks the device the server treats as the caller, and
        // data.user.inviteCode is that user's code. try-with-resources closes the stream even when
        // parsing fails.
        try (InputStream in = new URL(server.getUrl() + "award/user/profile?did=inviter-device").openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JSON.parseObject(body).getJSONObject("data").getJSONObject("user").getString("inviteCode");
        }
    }
}
