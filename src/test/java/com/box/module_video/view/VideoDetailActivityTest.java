/*
 * Opens a video detail screen from a NewsFeedItem sent as JSON, waits for the title, author and
 * two related videos, then taps the first related one and waits for the screen to swap, with the
 * tapped video as title and the previous one first among the related. It uses its own waitFor,
 * which drains the main looper every 10 ms for up to ten seconds.
 */
package com.box.module_video.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.module_video.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest extends ServerTestBase {

    @Test
    public void aVideoShowsWithTheOtherVideosOfItsChannelAndOneOfThemPlaysNext() throws InterruptedException {
        NewsFeedItem video = new NewsFeedItem();
        video.setUuid("v001");
        video.setAtype(9);
        // As Routers.toVideoDetail* sends it: the item as JSON under "video".
        Intent intent = new Intent(context, VideoDetailActivity.class).putExtra("video", new Gson().toJson(video));
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_video_title);
        LinearLayout related = activity.findViewById(R.id.ll_related);
        // Waiting on both conditions together means the asserts below run only once the related
        // list and the author name are both filled.
        waitFor(() -> related.getChildCount() == 2 && "RozDhan Videos".contentEquals(((TextView) activity.findViewById(R.id.tv_video_author)).getText()));

        assertEquals("Street food tour of Old Delhi", title.getText().toString());
        assertEquals("Sunrise over the Himalayas", ((TextView) related.getChildAt(0)).getText().toString());

        related.getChildAt(0).performClick();
        // The previous video showing up at position 0 of the related list shows the screen
        // reloaded for the new item instead of only changing its title.
        waitFor(() -> "Sunrise over the Himalayas".contentEquals(title.getText()) && related.getChildCount() == 2
                && "Street food tour of Old Delhi".contentEquals(((TextView) related.getChildAt(0)).getText()));
    }

    /**
     * On timeout it doesn't throw itself; it ends with an assert on the condition, so a timeout
     * fails as an assertion that expected true.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The deadline is only checked in the loop condition, so a condition that turns true on
        // the last pass still passes the final assert.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
