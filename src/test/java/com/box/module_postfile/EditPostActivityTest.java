/*
 * Runs the post-editing flow end to end. A real PNG is written to the cache dir and passed as the
 * picked image, and Routers.toPostFile builds the intent for EditPostActivity. Clicking post with
 * typed text finishes the screen. The test then polls the ugc_club list from UgcRepository until
 * the new post heads it, checks it was stored as atype 3 with a JPEG data-URL cover, and waits for
 * PostArticleCache to hold nothing for that channel.
 */
package com.box.module_postfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.box.lib_apidata.cache.PostArticleCache;
import com.box.lib_apidata.entities.camerabean.SelectImagesBean;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.repository.UgcRepository;
import com.box.lib_common.router.Routers;
import com.box.lib_social.SocialTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EditPostActivityTest extends SocialTestBase {

    @Test
    public void aPostWithOnePickedImageReachesTheChannelList() throws IOException {
        File picked = new File(context.getCacheDir(), "picked.png");
        // ImageIO writes an actual 64 by 48 image file, so the post has a real picture to read and
        // re-encode.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picked);
        SelectImagesBean bean = new SelectImagesBean();
        bean.setSelectPath(new ArrayList<>(Collections.singletonList(picked.getPath())));
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();

        // The router only starts the activity; its intent is taken from the host and replayed into
        // a built EditPostActivity.
        Routers.toPostFile(host, bean, "ugc_club");
        Intent intent = shadowOf(host).getNextStartedActivity();
        EditPostActivity activity = Robolectric.buildActivity(EditPostActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_edit_content)).setText("Sunset at the ghat");
        activity.findViewById(R.id.tv_btn_go_post).performClick();
        // The screen finishes straight after the click, before the post shows up in the list, so
        // the result is checked by polling.
        assertTrue(activity.isFinishing());

        UgcRepository repository = new UgcRepository(context);
        waitFor("the post in the channel list", () -> {
            List<NewsFeedItem> items = repository.queryUGCListData("ugc_club", "").toBlocking().first().getData().getItems();
            return "Sunset at the ghat".equals(items.get(0).getTitle());
        });
        NewsFeedItem post = repository.queryUGCListData("ugc_club", "").toBlocking().first().getData().getItems().get(0);
        assertEquals(3, post.getAtype());
        // The cover returned by the list is the picked image re-encoded as JPEG and inlined as a
        // base64 data URL.
        assertTrue(post.getCovers().get(0).getUrl().startsWith("data:image/jpeg;base64,"));
        // An empty query result for the channel shows the pending post was removed from the cache
        // once handled.
        waitFor("the post to leave the pending cache",
                () -> new PostArticleCache(context).queryPostDataByChannel("ugc_club").toBlocking().first().isEmpty());
    }
}
