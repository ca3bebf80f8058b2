/*
 * Starts the script preload, waits for a file to appear in the local script folder, then asks
 * AwardWebViewClient to intercept two requests under the H5 host. The preloaded award.js must be
 * answered from its local copy as JavaScript. A script with no local copy gets null, so the
 * WebView would load it itself.
 */
package com.box.lib_award.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsPreloaderTest extends ServerTestBase {

    @Test
    public void thePreloadedScriptIsServedFromItsLocalCopy() throws Exception {
        // Polls for award.css in JS_FILE_PATH every 50 ms for up to 10 seconds, running the main
        // looper between polls. No assert follows the loop, so a slow download shows up only in
        // the checks below.
        JsPreloader.preloadJsConfig(context);
        File local = new File(Constants.JS_FILE_PATH + "award.css");
        long end = System.currentTimeMillis() + 10000;
        while (!local.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The client is called directly with a fresh WebView, and no page is loaded.
        AwardWebViewClient client = new AwardWebViewClient(activity, null, AwardWebViewClient.MODE_ACTIVITY);
        WebView webView = new WebView(activity);

        WebResourceResponse script = client.shouldInterceptRequest(webView, request(Constants.H5_HOST + "static/award.js"));
        WebResourceResponse other = client.shouldInterceptRequest(webView, request(Constants.H5_HOST + "static/other.js"));

        assertEquals("text/javascript", script.getMimeType());
        // The body read back must be exactly the text of the local award.js.
        assertEquals("/* award.js */", new String(script.getData().readAllBytes(), StandardCharsets.UTF_8));
        assertNull(other);
    }

    /**
     * A minimal WebResourceRequest in which only the URL varies. Every request is a GET that is
     * not for the main frame and has no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
