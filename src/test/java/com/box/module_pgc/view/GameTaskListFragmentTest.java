/*
 * Drives the feed fragment through the FeedTestBase test server and reads the shown rows straight
 * from the fragment's PgcGameTaskListViewModel LiveData rather than from views. The tests cover
 * the first page, a tab refresh that puts the next page above the earlier one with a last-read row
 * between them, and scrolling to the end, which appends the next page. They also cover dropping
 * articles read today and the local channel's city picker. Any test that asks for a second load
 * first calls waitForNextLoad, because the feed takes a new load only 200 ms after the one before.
 */
package com.box.module_pgc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.utils.DateUtils2;
import com.box.module_pgc.FeedTestBase;
import com.box.module_pgc.R;
import com.box.module_pgc.viewmodel.PgcGameTaskListViewModel;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTaskListFragmentTest extends FeedTestBase {

    @Test
    public void theFirstPageIsShownAndATabRefreshPutsTheNextPageOnTop() {
        Fragment feed = showFeed("recommend");
        // Taken after showFeed returns, so the first load began no later than this, and more than
        // 200 ms past it is also past that load.
        long shown = System.currentTimeMillis();
        waitFor("the first page", () -> findText(feed.getView(), "Monsoon arrives early in Kerala this year") != null);
        assertEquals(Arrays.asList("a002", "a003", "a004", "a005"), uuids(rows(feed)));

        // The refresh below is sent only after the load gap has passed; sent earlier, the next
        // page would not be asked for.
        waitForNextLoad(shown);
        i0.a().b(new k0("tab_refresh", "recommend", 0));
        // Seven rows means the two new items, the last-read row and the four first-page articles:
        // 2 + 1 + 4.
        waitFor("the next page", () -> rows(feed).size() == 7);

        // The task and the game are new; the page read before follows the last-read row.
        assertEquals(Arrays.asList("t001", "g001", null, "a002", "a003", "a004", "a005"), uuids(rows(feed)));
        waitFor("the last-read row", () -> findText(feed.getView(), feed.getString(R.string.pgc_last_read)) != null);
    }

    @Test
    public void scrollingToTheEndAddsTheNextPage() {
        Fragment feed = showFeed("recommend");
        long shown = System.currentTimeMillis();
        waitFor("the first page", () -> rows(feed) != null);

        waitForNextLoad(shown);
        ((RecyclerView) feed.getView().findViewById(R.id.rv_news_list)).scrollBy(0, 10000);
        // Six rows means the four first-page articles plus t001 and g001, appended with no
        // last-read row between them.
        waitFor("the next page", () -> rows(feed).size() == 6);

        // The older articles follow the ones shown.
        assertEquals(Arrays.asList("a002", "a003", "a004", "a005", "t001", "g001"), uuids(rows(feed)));
    }

    @Test
    public void articlesReadTodayAreLeftOut() {
        // The day check for article_load runs before the records are saved, and the test then
        // expects those records to count as read today.
        DateUtils2.checkDayChanged(context, "article_load");
        // The records are a JSON array of uuids; a002 and a003 lead the recommend page, so only
        // a004 and a005 are left.
        SharedPrefUtil.saveString(context, "sp_article_read_records", "[\"a002\",\"a003\"]");

        Fragment feed = showFeed("recommend");
        waitFor("the first page", () -> rows(feed) != null);

        assertEquals(Arrays.asList("a004", "a005"), uuids(rows(feed)));
    }

    @Test
    public void aChosenCityLoadsTheLocalNewsOfThatCity() {
        Fragment feed = showFeed("local");
        waitFor("the city list", () -> findText(feed.getView(), "Lucknow") != null);

        // Clicking the city is what asks for the local page; rows stays null until that page
        // arrives.
        findText(feed.getView(), "Lucknow").performClick();
        waitFor("the local page", () -> rows(feed) != null);

        List<String> uuids = uuids(rows(feed));
        assertTrue(uuids.contains("a022"));
        assertTrue(!uuids.contains("a021"));
        // The chosen city is saved under SP_LOCAL_CITY as the string 3.
        assertEquals("3", SharedPrefUtil.getString(context, CitySelectFragment.SP_LOCAL_CITY, null));
        // The picker is a child fragment of the feed; once none are left, the feed shows its
        // select-city entry again.
        waitFor("the picker to close", () -> feed.getChildFragmentManager().getFragments().isEmpty());
        assertNotNull(findText(feed.getView(), feed.getString(R.string.pgc_select_city)));
    }

    /**
     * The feed takes a load only 200 ms after the one before, here the first page's load, which
     * started before shown.
     */
    private static void waitForNextLoad(long shown) {
        // Polls wall-clock time, not Robolectric's clock, because shown came from
        // System.currentTimeMillis.
        waitFor("the feed to take another load", () -> System.currentTimeMillis() - shown > 200);
    }

    private static List<NewsFeedItem> rows(Fragment feed) {
        // getValue is null until the first page is posted, which the tests use as the
        // not-yet-loaded signal.
        return ViewModelProviders.of(feed).get(PgcGameTaskListViewModel.class).getNewDataList().getValue();
    }

    /**
     * Null uuids are kept in place, so the last-read row appears as null in the expected lists.
     */
    private static List<String> uuids(List<NewsFeedItem> items) {
        List<String> uuids = new ArrayList<>();
        for (NewsFeedItem item : items) {
            uuids.add(item.getUuid());
        }
        return uuids;
    }
}
