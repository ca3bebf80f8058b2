/*
 * Builds the fragment registered at /rozdhan/fragment/main through ARouter and shows it with
 * FeedTestBase's show for the recommend channel. It then checks that the first channel's feed
 * loads and that the For You and Sports channel titles appear.
 */
package com.box.module_rozdhan.view;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.module_pgc.FeedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RozDhanFragmentTest extends FeedTestBase {

    @Test
    public void theNewsTabShowsTheChannelsOfTheContentLanguageAndTheFirstChannelsFeed() {
        // ARouter's navigation returns the fragment instance for a fragment route as an Object,
        // hence the cast.
        Fragment home = show((Fragment) ARouter.getInstance().build("/rozdhan/fragment/main").navigation(context), "recommend");

        waitFor("the first channel's feed", () -> findText(home.getView(), "Monsoon arrives early in Kerala this year") != null);
        assertNotNull(findText(home.getView(), "For You"));
        assertNotNull(findText(home.getView(), "Sports"));
    }
}
