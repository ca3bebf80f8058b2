/*
 * Hands NotificationReceiver the extras of a push tap for item "u005" with atype "1", checks that
 * it starts YoutubeWebDetailActivity, then builds that screen and waits for its WebView to load
 * the address built for the item.
 */
package com.box.module_video.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_push.receiver.NotificationReceiver;
import com.box.module_video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoutubeWebDetailActivityTest extends ServerTestBase {

    @Test
    public void aYoutubePushOpensTheItemsPage() {
        Robolectric.buildActivity(Activity.class).setup();
        // the tap on a YouTube push, as the main screen hands it to the receiver
        Intent tap = new Intent(context, NotificationReceiver.class).putExtra("ptype", "0").putExtra("atype", "1")
                .putExtra("tid", "u005").putExtra("sourceId", "3").putExtra("pushFrom", Constants.PUSH_FROM_FCM);
        // Called directly, onReceive runs synchronously, and the screen it starts is recorded on
        // the Application shadow read next.
        new NotificationReceiver().onReceive(context, tap);
        Intent opened = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(YoutubeWebDetailActivity.class.getName(), opened.getComponent().getClassName());

        YoutubeWebDetailActivity page = Robolectric.buildActivity(YoutubeWebDetailActivity.class, opened).setup().get();
        WebView webView = page.findViewById(R.id.youtube_webview);
        // The page loads only after the item is fetched, so the WebView's last loaded URL is
        // polled until it equals the expected address.
        waitFor("the item's page", () -> "https://www.youtube.com/watch?v=rozdhanu005".equals(shadowOf(webView).getLastLoadedUrl()));
    }
}
