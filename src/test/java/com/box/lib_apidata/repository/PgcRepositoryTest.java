/*
 * Checks article and channel queries against the server: a sports refresh, the history of what was
 * fetched, detail loading, a pull-up that comes back empty, channel lists and city search. The
 * helper uuids reduces article lists to their ids, so refresh and history can be compared in
 * order.
 */
package com.box.lib_apidata.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.entities.feed.NewsFeedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PgcRepositoryTest extends ServerTestBase {

    @Test
    public void refreshesBringArticlesNotSeenBeforeAndHistoryHoldsThem() {
        PgcRepository pgc = new PgcRepository(context);
        // The refresh gets 4 sports articles. History fetched right after must list the same uuids
        // in the same order. The details for these articles carry the titles in their content,
        // which is checked on the first one.
        List<NewsFeedItem> first = pgc.queryPgcArticleList("sports", "refresh", "", new ArrayList<>()).toBlocking().single().getData();
        List<NewsFeedItem> history = pgc.queryPgcArticleList("sports", "history", "").toBlocking().single().getData();
        List<NewsFeedItem> details = pgc.queryRemoteDetails("sports", first, true).toBlocking().single().getData();

        assertEquals(4, first.size());
        assertEquals("sports", first.get(0).getCid());
        assertEquals(uuids(first), uuids(history));
        assertTrue(details.get(0).getContent().contains(first.get(0).getTitle()));
        // A pull-up after the refresh returns an empty list.
        assertTrue(pgc.queryPgcArticleList("sports", "pullup", "").toBlocking().single().getData().isEmpty());
    }

    @Test
    public void channelsAreSyncedIntoTheCacheAndCitiesSearched() {
        // Language 1 with type news gives 5 channels, with recommend first. The cities of
        // Maharashtra number 3, and an empty state name still returns cities.
        List<ChannelItem> news = new ChannelDataRepository(context).getChannelDataByLang(1, "news").toBlocking().single();
        List<CityBean> cities = new LocationRepository(context).getCityList("Maharashtra").toBlocking().single().getData().getItems();

        assertEquals(5, news.size());
        assertEquals("recommend", news.get(0).getCid());
        assertEquals(3, cities.size());
        assertFalse(new LocationRepository(context).getCityList("").toBlocking().single().getData().getItems().isEmpty());
    }

    private static List<String> uuids(List<NewsFeedItem> items) {
        List<String> uuids = new ArrayList<>();
        for (NewsFeedItem item : items) {
            uuids.add(item.getUuid());
        }
        return uuids;
    }
}
