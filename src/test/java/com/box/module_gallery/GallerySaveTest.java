/*
 * Opens GalleryParentActivity through Routers with two generated PNGs, starting at the second, and
 * checks that the save button writes the shown image into the download folder as a single JPEG.
 * The folder constant is pointed into the cache for the test and restored after it.
 */
package com.box.module_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_common.router.Routers;
import com.box.lib_social.SocialTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GallerySaveTest extends SocialTestBase {

    private final String downloadPath = Constants.VIDEO_DOWNLOAD_PATH;

    @After
    public void restoreDownloadPath() {
        Constants.VIDEO_DOWNLOAD_PATH = downloadPath;
    }

    @Test
    public void theShownImageIsSavedToTheDownloadFolder() throws IOException {
        // File drops the trailing slash from its path, so the slash is added back when the
        // constant is built.
        File download = new File(context.getCacheDir(), "Download/");
        Constants.VIDEO_DOWNLOAD_PATH = download.getPath() + "/";
        File first = image("first.png", 64);
        File second = image("second.png", 32);
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Start position 1 is the second item, so the counter reads 2/2, the one-based position
        // over the count.
        Routers.toGalleryParent(Arrays.asList(new ImageItem(64, 48, 0, first.getPath()), new ImageItem(32, 48, 0, second.getPath())), 1, true);
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        GalleryParentActivity activity = Robolectric.buildActivity(GalleryParentActivity.class, intent).setup().get();
        TextView counter = activity.findViewById(R.id.text);
        assertEquals("2/2", counter.getText().toString());

        activity.findViewById(R.id.save).performClick();
        // list() returns null until the folder exists, hence the null check before the length.
        waitFor("the saved image", () -> download.list() != null && download.list().length == 1);
        assertTrue(download.list()[0].endsWith(".jpg"));
        // The second image, shown at the start, is the one saved.
        assertEquals(32, ImageIO.read(new File(download, download.list()[0])).getWidth());
    }

    private File image(String name, int width) throws IOException {
        File file = new File(context.getCacheDir(), name);
        // A blank RGB image 48 pixels high; only its width is checked later.
        ImageIO.write(new BufferedImage(width, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
