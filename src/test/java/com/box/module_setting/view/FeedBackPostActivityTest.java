/*
 * Drives the feedback screen against the server replacement: open builds it with a media list
 * under "CameraMedias", write fills the two fields and taps submit, and each test then reads the
 * toast, the server's "feedback" log or the screens that follow. The image test walks the album
 * and camera screens that hand pictures back, sharing the static Constants.CAMERAMEDIAS list, so
 * that list is cleared before it is filled.
 */
package com.box.module_setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.camera.CameraMedia;
import com.box.lib_camera.ui.AlbumActivity;
import com.box.lib_camera.ui.TakeAPictureActivity;
import com.box.module_setting.R;
import com.box.lib_apidata.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FeedBackPostActivityTest extends ServerTestBase {

    /**
     * The list is passed even when empty, so the screen always finds the extra; setup() runs the
     * lifecycle through resume before the screen is returned.
     */
    private FeedBackPostActivity open(ArrayList<CameraMedia> medias) {
        Intent intent = new Intent(context, FeedBackPostActivity.class).putParcelableArrayListExtra("CameraMedias", medias);
        return Robolectric.buildActivity(FeedBackPostActivity.class, intent).setup().get();
    }

    /**
     * Content and contact are both set before the click, so whatever the submit handler checks
     * sees both fields filled.
     */
    private static void write(Activity activity, String content, String contact) {
        ((EditText) activity.findViewById(R.id.edtContent)).setText(content);
        ((EditText) activity.findViewById(R.id.contacts_edt)).setText(contact);
        activity.findViewById(R.id.feedback_submit_tv).performClick();
    }

    @Test
    public void aContactShorterThanTenCharactersIsRefused() throws Exception {
        FeedBackPostActivity activity = open(new ArrayList<>());
        // "987654321" has nine digits, one short of the ten the toast asks for.
        write(activity, "The video does not play", "987654321");

        assertEquals(context.getString(R.string.enter_10_digit_phone_number), ShadowToast.getTextOfLatestToast());
        // Sleeping and then draining the main looper gives a wrongly sent post time to reach the
        // server log before the emptiness check, so an empty log means nothing was sent.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.getStore().logs("feedback").isEmpty());
    }

    @Test
    public void feedbackIsPostedAndListedWithTheReply() {
        FeedBackPostActivity activity = open(new ArrayList<>());
        // Ten digits pass the check; the screen finishes once the post is answered, which is what
        // the wait below watches for.
        write(activity, "The video does not play", "9876543210");
        waitFor("the feedback post", () -> activity.isFinishing());
        assertEquals(1, server.getStore().logs("feedback").size());

        // A new list screen loads from the same server, so the one stored post is its only item.
        MyFeedbackActivity list = Robolectric.buildActivity(MyFeedbackActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_feedback);
        waitFor("the feedback list", () -> rv.getAdapter().getItemCount() == 1);
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        TextView reply = rv.getChildAt(0).findViewById(R.id.tv_feedback_reply);
        // The reply carries the contact number back, showing the server kept what the form sent.
        assertEquals("Thanks for your feedback, we will reach you at 9876543210.", reply.getText().toString());
    }

    @Test
    public void atMostThreeImagesAreTaken() {
        CameraMedia media = new CameraMedia();
        media.setPath("/sdcard/a.jpg");
        media.setType(1);
        // Below three images the add tile follows them; with three it is gone.
        assertEquals(2, ((RecyclerView) open(new ArrayList<>(Arrays.asList(media))).findViewById(R.id.rvImage)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) open(new ArrayList<>(Arrays.asList(media, media, media))).findViewById(R.id.rvImage)).getAdapter().getItemCount());

        // CAMERAMEDIAS is static and outlives a test, so it is emptied before the three album
        // paths are put in.
        Constants.CAMERAMEDIAS.clear();
        Constants.CAMERAMEDIAS.addAll(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_album);
        // Position 0 of the grid starts the camera for a result, as the next two lines check.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(TakeAPictureActivity.class.getName(), camera.intent.getComponent().getClassName());

        TakeAPictureActivity takePicture = Robolectric.buildActivity(TakeAPictureActivity.class, camera.intent).setup().get();
        takePicture.findViewById(R.id.tv_shutter).performClick();
        Intent picture = shadowOf(takePicture).getResultIntent();
        // The shutter writes a real file and returns its path under "path".
        assertTrue(new File(picture.getStringExtra("path")).exists());

        // Once the taken picture's result is delivered, the done label counts 3 chosen of a
        // maximum of 3.
        shadowOf(album).receiveResult(camera.intent, Activity.RESULT_OK, picture);
        TextView done = album.findViewById(R.id.tv_done);
        assertEquals("Done (3/3)", done.getText().toString());
        // Laid out again so that position 1 has a view holder to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("You can choose up to 3", ShadowToast.getTextOfLatestToast());

        done.performClick();
        // Done starts FeedBackPostActivity from the application context, so the intent is read
        // from the Application shadow rather than the album's.
        Intent back = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(FeedBackPostActivity.class.getName(), back.getComponent().getClassName());
        // All three chosen images come back in the same "CameraMedias" extra that open() uses.
        assertEquals(3, back.<CameraMedia>getParcelableArrayListExtra("CameraMedias").size());
    }
}
