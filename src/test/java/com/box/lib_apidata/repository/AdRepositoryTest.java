/*
 * Runs the ad and share repositories against the server started by ServerTestBase and checks
 * fields of their blocking results. It asks for banner ads by ad key and location 47, for the ad
 * layout by location, and for a share link that carries an invite code.
 */
package com.box.lib_apidata.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.entities.advertisement.MkitAdServerData;
import com.box.lib_apidata.entities.advertisement.RozAdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRepositoryTest extends ServerTestBase {

    @Test
    public void rozAdsComeByKeyAndLocationAndShareLinksCarryTheInviteCode() {
        AdRepository ads = new AdRepository(context);
        // toBlocking().single() waits for the one response. Location 47 is passed as a number and
        // expected back as the string "47" on the first banner.
        List<RozAdBean> banners = ads.queryRozAdByAdKey(Constants.ME_PAGE_BANNER_ADKEY, 47).toBlocking().single().getData();
        MkitAdServerData config = ads.queryAllAdByLocation().toBlocking().single();
        // The invite code passed here must appear in the share content as code=ABC123.
        ShareBean share = new ShareRepository(context).getShareLink("Hello", 2, false, "ABC123", "").toBlocking().single();

        assertEquals(2, banners.size());
        assertEquals("47", banners.get(0).getLocationId());
        assertTrue(banners.get(0).getImageList().get(0).getUrl().startsWith("https://"));
        assertEquals(3, config.getData().getLocChannel().get(0).getStartPos());
        assertTrue(share.getContent().contains("code=ABC123"));
    }
}
