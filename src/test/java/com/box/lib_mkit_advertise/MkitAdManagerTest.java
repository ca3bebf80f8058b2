/*
 * Runs MkitAdManager against ad config served by the test server. It covers the fetched
 * per-location config, a feed ad shown in a container with its show report and landing page, and a
 * banner with its load report. It also covers a rewarded video at location 16, first with the
 * served data and then with source 19 changed to 17 in ads.json. Each test fetches the config
 * first, then waits on container children, collected objects or server logs.
 */
package com.box.lib_mkit_advertise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerView;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_mkit_advertise.rozAd.RozAdBannerView;
import com.chartboost.heliumsdk.impl.c2;
import com.chartboost.heliumsdk.impl.k0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MkitAdManagerTest extends AdTestBase {

    @Test
    public void configIsFetchedPerLocationAndTheFeedPicksRozWithoutTheFacebookApp() {
        fetchConfig();
        MkitAdCache cache = MkitAdCache.getInstance(context);
        // Location 1, channel recommend, has two ads and a channel config whose start position is
        // 3.
        assertEquals(2, cache.queryAdWithLocation(1, "recommend").size());
        assertEquals(3, cache.queryAdChannelConfigByLocationAndChannel(1, "recommend").getStartPos());

        LinearLayout container = new LinearLayout(activity);
        // Shows the feed ad of location 1, channel recommend, in an empty container.
        MkitAdManager.loadAdViewWithChannel(container, activity, 1, "recommend", "", 0);

        waitFor("the Roz feed ad", () -> container.getChildCount() == 1 && container.getChildAt(0) instanceof RozAdBannerView);
        // The show report carries pos 1, the location asked for.
        waitFor("its show report", () -> logged("ad_show", "pos", "1"));
        // Its landing page is one of this server's pages.
        container.getChildAt(0).findViewById(R.id.iv_roz_ad).performClick();
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The landing URL arrives in mAwardUrl and must start with the server's URL.
        assertTrue(landing.getStringExtra("mAwardUrl"), landing.getStringExtra("mAwardUrl").startsWith(server.getUrl()));
    }

    @Test
    public void bannerIsShownInItsContainer() {
        fetchConfig();
        LinearLayout container = new LinearLayout(activity);

        // Shows location 6 through loadAdView. The container must end up with one ATBannerView
        // child.
        MkitAdManager.loadAdView(container, activity, 6, 0);

        waitFor("the banner", () -> container.getChildCount() == 1 && container.getChildAt(0) instanceof ATBannerView);
        waitFor("its load report", () -> logged("ad_loaded", "pos", "6"));
    }

    @Test
    public void rewardedVideoTellsThePageOfItsReward() {
        fetchConfig();

        // Location 16, with no view group and c2.c and c2.b as the last two arguments.
        MkitAdManager.loadVideoAdDefault(null, activity, 16, "", "", -1, c2.c, c2.b);

        waitFor("the reward callback", () -> posted("Rx_video_ad_h5_callback"));
        for (k0 event : events) {
            if ("Rx_video_ad_h5_callback".equals(event.b())) {
                // Each matching object's c() must hold 16 and then 1.
                assertArrayEquals(new Object[]{16, 1}, event.c());
            }
        }
        // The show report with atype 19 is checked after the callback.
        waitFor("the show report of the Mintegral video", () -> logged("ad_show", "atype", "19"));
    }

    @Test
    public void anAppLovinVideoWatchedToTheEndIsReportedShown() throws IOException {
        // Restarts the server with ads.json, replacing every "source": 19 with 17, so the
        // location-16 video uses source 17.
        restartServerWithData("ads.json", text -> text.replace("\"source\": 19", "\"source\": 17"));
        fetchConfig();

        MkitAdManager.loadVideoAdDefault(null, activity, 16, "", "", -1, c2.c, c2.b);

        waitFor("the show report of the AppLovin video", () -> logged("ad_show", "atype", "17"));
    }
}
