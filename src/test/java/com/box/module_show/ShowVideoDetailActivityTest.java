/*
 * Follows a short-video item from a push tap to playback: NotificationReceiver.onReceive is called
 * directly with a tap's extras, the activity it starts is read from the Application shadow, then
 * built and polled until its IjkVideoView plays. The second test opens a link to an id the server
 * doesn't have and waits for the video failure string in the title view.
 */
package com.box.module_show;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_ijkplayer.player.IjkVideoView;
import com.box.lib_push.receiver.NotificationReceiver;
import com.box.module_show.view.ShowVideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowVideoDetailActivityTest extends ServerTestBase {

    @Test
    public void aShortVideoPushOpensTheVideoAndPlaysIt() {
        Robolectric.buildActivity(Activity.class).setup();
        // the tap on a short-video push, as the main screen hands it to the receiver
        Intent tap = new Intent(context, NotificationReceiver.class).putExtra("ptype", "0").putExtra("atype", "8")
                .putExtra("tid", "u001").putExtra("sourceId", "3").putExtra("pushFrom", Constants.PUSH_FROM_FCM);
        // Called directly, the receiver runs synchronously, and the screen it starts is recorded
        // on the Application shadow.
        new NotificationReceiver().onReceive(context, tap);
        Intent opened = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(ShowVideoDetailActivity.class.getName(), opened.getComponent().getClassName());

        ShowVideoDetailActivity show = Robolectric.buildActivity(ShowVideoDetailActivity.class, opened).setup().get();
        IjkVideoView player = show.findViewById(R.id.show_detail_player);
        // Playback begins only after the item arrives from the server, so isPlaying is polled
        // rather than read once.
        waitFor("the video playing", player::isPlaying);
        assertEquals("My morning walk by the lake", ((TextView) show.findViewById(R.id.tv_show_title)).getText().toString());
    }

    @Test
    public void aLinkToAShortVideoTheServerDoesNotHaveShowsTheMessage() {
        ShowVideoDetailActivity show = Robolectric.buildActivity(ShowVideoDetailActivity.class, openLink("rozdhan://article?uuid=u999&atype=8")).setup().get();
        TextView title = show.findViewById(R.id.tv_show_title);
        // uuid "u999" is not on the server, so the title view ends up holding the failure string
        // instead of a title.
        waitFor("the message", () -> context.getString(R.string.pgc_video_failed).equals(title.getText().toString()));
    }
}
