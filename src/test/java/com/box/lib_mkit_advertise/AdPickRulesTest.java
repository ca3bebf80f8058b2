/*
 * Tests how MkitAdManager chooses among the cached ads of location 1, channel feed. pick calls
 * loadVideoAd a given number of times. The listener's downloadError records the source of each
 * chosen ad, and either callback counts a call that found no ad. pick waits until records plus
 * misses equal the calls. The tests cover a closed location, score weighting, the alternate chain
 * when an app package is missing, and the alternate chain when an ad fails to load.
 */
package com.box.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_mkit_advertise.listener.MkitAdCallBack;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.rozAd.RozAdBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which ad of a location is picked: the video loader hands a pick of an unknown show style (99)
 * back to its listener, so the picks can be counted.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPickRulesTest extends AdTestBase {

    /**
     * Sources reported through downloadError during the current pick run. Cleared at its start.
     */
    private final List<Integer> pickedSources = new ArrayList<>();
    /**
     * Calls that ended in onNoAdBean or onNoSuitableAdBean during the current pick run.
     */
    private int noPick;

    @Test
    public void aClosedLocationPicksNothingAndScoresWeighThePick() {
        // showRate 0: each of the 20 calls ends with no ad.
        cache(ad(1, 4, 0, 0, 0, 5));
        assertEquals(0, pick(20).size());
        assertEquals(20, noPick);

        // Two ads with useScore 1 and scores 1 and 99. All 200 calls pick one. Source 4, weighted
        // 1 in 100, should come up about 200 / 100 = 2 times, well under the bound of 20.
        cache(ad(1, 4, 0, 100, 1, 1), ad(1, 22, 0, 100, 1, 99));
        List<Integer> picks = pick(200);
        long light = picks.stream().filter(source -> source == 4).count();
        assertEquals(200, picks.size());
        assertTrue("weight 1 of 100 picked " + light + " times in 200", light < 20);

        // Scores 0 and 5 with showRate 100: each of the 10 calls still ends with no ad.
        cache(ad(1, 4, 0, 100, 1, 0), ad(1, 22, 0, 100, 1, 5));
        pick(10);
        assertEquals(10, noPick);
    }

    @Test
    public void facebookIsDroppedWithoutItsAppAndTheNextAlternateTakesOver() {
        // Source 1 at alternate 0 and source 4 at alternate 1. Without the
        // CheckUtils.packageFaceBook package installed, every call falls to source 4.
        cache(ad(1, 1, 0, 100, 0, 5), ad(1, 4, 1, 100, 0, 5));
        assertEquals(Arrays.asList(4, 4, 4), pick(3));

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = CheckUtils.packageFaceBook;
        // Once that package is installed, alternate 0 with source 1 is picked each time.
        shadowOf(context.getPackageManager()).installPackage(facebook);
        assertEquals(Arrays.asList(1, 1, 1), pick(3));
    }

    @Test
    public void anAdThatFailsToLoadMakesWayForTheNextAlternate() {
        // Source 30 has no banner loader: it fails, and alternate 1, the Roz feed ad, fills the container.
        MkitAdItemBean failing = ad(1, 30, 0, 100, 0, 5);
        failing.setShowStyle(1);
        MkitAdItemBean roz = ad(1, 4, 1, 100, 0, 5);
        roz.setShowStyle(2);
        roz.setAdKey("feed_roz");
        cache(failing, roz);
        // The container starts empty. Success is exactly one child, and it must be a
        // RozAdBannerView.
        LinearLayout container = new LinearLayout(activity);

        MkitAdManager.loadAdViewWithChannel(container, activity, 1, "feed", "", 0);

        waitFor("the next alternate", () -> container.getChildCount() == 1 && container.getChildAt(0) instanceof RozAdBannerView);
    }

    /**
     * Builds one ad. Its id is built from source and alternate, so two alternates of one source
     * differ. Its key comes from the source, its channel is feed and its show style is 99.
     */
    private static MkitAdItemBean ad(int location, int source, int alternate, int showRate, int useScore, int score) {
        MkitAdItemBean ad = new MkitAdItemBean();
        ad.setAdId("ad" + source + "_" + alternate);
        ad.setAdKey("key" + source);
        ad.setLocationId(location);
        ad.setChannelId("feed");
        ad.setSource(source);
        ad.setShowStyle(99);
        ad.setShowRate(showRate);
        ad.setUseScore(useScore);
        ad.setScore(score);
        ad.setAlternate(alternate);
        return ad;
    }

    private void cache(MkitAdItemBean... ads) {
        MkitAdCache.getInstance(context).insertOrReplaceAd(Arrays.asList(ads));
    }

    private List<Integer> pick(int times) {
        // Resets both records, so each run counts only its own calls.
        pickedSources.clear();
        noPick = 0;
        MkitAdListener listener = new MkitAdListener() {
            @Override
            public void downloadError(ViewGroup viewGroup, Activity activity, MkitAdItemBean adItemBean, String adId, int errorCode, String errorMsg) {
                pickedSources.add(adItemBean.getSource());
            }

            @Override
            public void completeDownload(MkitAdItemBean adItemBean, String adId) {
            }

            @Override
            public void completeShow(MkitAdItemBean adItemBean, String adId) {
            }

            @Override
            public void clickView(MkitAdItemBean adItemBean, String adId) {
            }

            @Override
            public void closeAd(MkitAdItemBean adItemBean, String adId) {
            }
        };
        MkitAdCallBack callBack = new MkitAdCallBack() {
            @Override
            public void onNoAdBean(Activity activity, int locationId, String channelId, String tid, int playFlag, int alternate) {
                noPick++;
            }

            @Override
            public void onNoSuitableAdBean(Activity activity, int locationId, String channelId, String tid, int playFlag, int alternate) {
                noPick++;
            }
        };
        for (int i = 0; i < times; i++) {
            // No view group is passed. Each call gives the activity, location 1 and channel feed,
            // with the callback and listener above.
            MkitAdManager.loadVideoAd(null, activity, 1, "feed", "", 0, 0, callBack, listener);
        }
        // Waits until picks plus misses equal the call count.
        waitFor(times + " picks", () -> pickedSources.size() + noPick == times);
        // Returns a copy, so the next run's clear leaves the caller's list as it was.
        return new ArrayList<>(pickedSources);
    }
}
