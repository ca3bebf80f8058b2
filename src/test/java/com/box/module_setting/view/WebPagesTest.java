/*
 * Covers two web screens: WebActivity picks its page from the "url_type" string extra, and
 * WebReportActivity registers a JavaScript interface named "AndroidtoJs" whose methods are called
 * here by reflection, as a page would, to read app options and submit a report. The report lands
 * in the server's "report" log with the ids from the launch intent, after which the screen loads
 * the success URL given in the JSON.
 */
package com.box.module_setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.box.module_setting.R;
import com.box.lib_apidata.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends ServerTestBase {

    @Test
    public void urlTypePicksTheTermsOrThePrivacyPage() {
        WebActivity terms = Robolectric.buildActivity(WebActivity.class,
                new Intent(context, WebActivity.class).putExtra("url_type", "0")).setup().get();
        // "0" loads the terms address and "1" the privacy address, both read from string
        // resources.
        assertEquals(context.getString(R.string.TERMS_URL_ROZDHAN), shadowOf(terms.webView).getLastLoadedUrl());
        WebActivity privacy = Robolectric.buildActivity(WebActivity.class,
                new Intent(context, WebActivity.class).putExtra("url_type", "1")).setup().get();
        assertEquals(context.getString(R.string.PRIVACY_URL_ROZDHAN), shadowOf(privacy.webView).getLastLoadedUrl());
    }

    @Test
    public void theReportFormPostsToTheServerThenShowsItsSuccessPage() throws Exception {
        Intent intent = new Intent(context, WebReportActivity.class).putExtra("tid", "art-7").putExtra("cid", "701")
                .putExtra("atype", 1).putExtra("sourceId", 3);
        WebReportActivity activity = Robolectric.buildActivity(WebReportActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The bridge object is taken from the WebView shadow; its class isn't visible to the test,
        // so its methods are found by name below.
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidtoJs");

        Method getAppOptions = bridge.getClass().getDeclaredMethod("getAppOptions");
        // setAccessible lets the reflective call through whatever access modifier the bridge
        // method has.
        getAppOptions.setAccessible(true);
        assertTrue(((String) getAppOptions.invoke(bridge)).contains("\"appScheme\":\"rozdhan\""));

        Method reportConfirm = bridge.getClass().getDeclaredMethod("reportConfirm", String.class);
        reportConfirm.setAccessible(true);
        // The success URL points at the server replacement and is sent inside the JSON, and the
        // wait below checks the screen loads exactly this address.
        String succUrl = server.getUrl() + "v3/report/success";
        reportConfirm.invoke(bridge, "{\"id\":\"2\",\"userName\":\"Asha\",\"number\":\"9876543210\",\"email\":\"a@example.com\","
                + "\"desc\":\"spam\",\"succUrl\":\"" + succUrl + "\"}");

        waitFor("the success page", () -> succUrl.equals(shadowOf(webView).getLastLoadedUrl()));
        Map<String, Object> report = server.getStore().logs("report").get(0);
        // "tid" comes from the launch intent and "desc" from the JSON, so the stored report
        // combines both sources.
        assertEquals("art-7", report.get("tid"));
        assertEquals("spam", report.get("desc"));
    }
}
