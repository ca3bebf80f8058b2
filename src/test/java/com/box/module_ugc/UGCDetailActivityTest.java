/*
 * Opens a post through openLink, checks the detail screen's text and image list, then checks that
 * a tap on the second image starts GalleryParentActivity on that image, shown by its "2/2"
 * counter. The second test uses an id the server doesn't have and waits for the article failure
 * string in the content view.
 */
package com.box.module_ugc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.ServerTestBase;
import com.box.module_gallery.GalleryParentActivity;
import com.box.module_ugc.view.UGCDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UGCDetailActivityTest extends ServerTestBase {

    @Test
    public void aPostLinkOpensThePostAndATapOnAnImageOpensTheGalleryOnIt() {
        // atype 3 in the link routes to UGCDetailActivity, as the class check asserts.
        Intent opened = openLink("rozdhan://article?uuid=u006&atype=3");
        assertEquals(UGCDetailActivity.class.getName(), opened.getComponent().getClassName());

        UGCDetailActivity post = Robolectric.buildActivity(UGCDetailActivity.class, opened).setup().get();
        RecyclerView images = post.findViewById(R.id.rv_ugc_images);
        // The images arrive asynchronously from the server, so the child count is polled until
        // both views exist.
        waitFor("the post's two images", () -> images.getChildCount() == 2);
        assertEquals("Two photos from the village fair.", ((TextView) post.findViewById(R.id.tv_ugc_content)).getText().toString());

        // Child 1 is the second of two images, so the gallery counter reads "2/2".
        images.getChildAt(1).performClick();
        Intent gallery = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(GalleryParentActivity.class.getName(), gallery.getComponent().getClassName());
        GalleryParentActivity galleryActivity = Robolectric.buildActivity(GalleryParentActivity.class, gallery).setup().get();
        // The counter view belongs to the gallery module, so its id comes from that module's R.
        assertEquals("2/2", ((TextView) galleryActivity.findViewById(com.box.module_gallery.R.id.text)).getText().toString());
    }

    @Test
    public void aLinkToAPostTheServerDoesNotHaveShowsTheMessage() {
        UGCDetailActivity post = Robolectric.buildActivity(UGCDetailActivity.class, openLink("rozdhan://article?uuid=u999&atype=3")).setup().get();
        TextView content = post.findViewById(R.id.tv_ugc_content);
        waitFor("the message", () -> context.getString(R.string.pgc_article_failed).equals(content.getText().toString()));
    }
}
