/*
 * Checks how GameTaskListAdapter picks a row layout from an item's atype, its cover count and its
 * last-read flag. This is checked both for the default package and for free.news.videos. A
 * coverless video item must still bind its title. Items come from item(), which sets only the
 * atype and a list of empty covers. Constants.APP_PACKAGENAME is a static field that two tests
 * change, so its value is saved when each test instance is built and put back after every test;
 * without that, later tests would get the other package's layouts.
 */
package com.box.module_pgc.view.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_common.base.BaseViewHolder;
import com.box.module_pgc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTaskListAdapterTest {
    private final String packageName = Constants.APP_PACKAGENAME;

    @After
    public void restorePackage() {
        Constants.APP_PACKAGENAME = packageName;
    }

    @Test
    public void rowsAreDrawnByTypeAndCoverCount() {
        // The last-read flag wins over type and covers: this item has atype 0 and one cover, yet
        // it maps to item_last_read.
        NewsFeedItem lastRead = item(0, 1);
        lastRead.setLastReadItem(true);
        GameTaskListAdapter adapter = adapter(lastRead, item(102, 0), item(0, 0), item(0, 1), item(0, 2),
                item(0, 3), item(0, 4), item(0, 7), item(10, 1), item(11, 2), item(9, 1), item(8, 1));

        // Read against the items above: atype 0 picks by cover count (0 empty, 1 game-task type1,
        // 2 type2, 3 type3, 4 type4, 7 type5). Atype 102 is the native ad row. Atype 10 with one
        // cover and 11 with two give type1 and type2. Atype 9 with one cover is the video play
        // row, and atype 8 falls to empty.
        int[] expected = {R.layout.item_last_read, R.layout.mkit_ad_native_items, R.layout.pgc_item_empty,
                R.layout.pgc_game_task_type1, R.layout.pgc_item_type2, R.layout.pgc_item_type3, R.layout.pgc_item_type4,
                R.layout.pgc_item_type5, R.layout.pgc_game_task_type1, R.layout.pgc_item_type2,
                R.layout.pgc_item_video_play, R.layout.pgc_item_empty};
        for (int i = 0; i < expected.length; i++) {
            // getItemViewType returns the layout resource id itself, so the expected values are
            // layout ids and the index is named in the message.
            assertEquals("row " + i, expected[i], adapter.getItemViewType(i));
        }
    }

    @Test
    public void theNewsVideoAppDrawsOneOrThreeImagesAndVideoCovers() {
        Constants.APP_PACKAGENAME = "free.news.videos";
        GameTaskListAdapter adapter = adapter(item(0, 2), item(0, 4), item(0, 0), item(9, 1));

        // For this package, atype 0 with two covers takes the one-image new layout and with four
        // covers the three-image one. Zero covers stays empty, and atype 9 with one cover is the
        // plain video row.
        assertEquals(R.layout.pgc_item_type1_new, adapter.getItemViewType(0));
        assertEquals(R.layout.pgc_item_type3_new, adapter.getItemViewType(1));
        assertEquals(R.layout.pgc_item_empty, adapter.getItemViewType(2));
        assertEquals(R.layout.pgc_item_video, adapter.getItemViewType(3));
    }

    @Test
    public void aNewsVideoWithoutCoversIsDrawnWithItsTitle() {
        Constants.APP_PACKAGENAME = "free.news.videos";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment feed = new Fragment();
        // Unlike the helper's bare fragment, this one is added to a running activity before a row
        // is bound; commitNow makes the add happen at once.
        host.getSupportFragmentManager().beginTransaction().add(feed, "feed").commitNow();
        NewsFeedItem video = item(9, 0);
        video.setTitle("Match highlights");
        List<NewsFeedItem> data = new ArrayList<>();
        data.add(video);
        GameTaskListAdapter adapter = new GameTaskListAdapter(feed, data);

        // A plain FrameLayout serves as the inflation parent, and the view type passed is the
        // layout id chosen for a coverless video.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);

        assertEquals("Match highlights", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    private static GameTaskListAdapter adapter(NewsFeedItem... items) {
        List<NewsFeedItem> data = new ArrayList<>();
        for (NewsFeedItem item : items) {
            data.add(item);
        }
        return new GameTaskListAdapter(new Fragment(), data);
    }

    /**
     * covers adds that many empty ImageItem entries; only the list's size matters to the view
     * type.
     */
    private static NewsFeedItem item(int atype, int covers) {
        NewsFeedItem item = new NewsFeedItem();
        item.setAtype(atype);
        List<ImageItem> images = new ArrayList<>();
        for (int i = 0; i < covers; i++) {
            images.add(new ImageItem());
        }
        item.setCovers(images);
        return item;
    }
}
