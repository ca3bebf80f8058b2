package com.box.lib_apidata.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.box.lib_apidata.db.greendao.RozAdBeanDao;
import com.box.lib_apidata.entities.advertisement.RozAdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RozAdBeanDaoTest {

    @Test
    public void splashAdsRoundTripByTypeAndReplaceByAdId() {
        Context context = RuntimeEnvironment.getApplication();
        RozAdBeanDao dao = DBHelper.getDaoSession(context).getRozAdBeanDao();
        dao.insertOrReplace(splashAd(7L, "/splash/a.png"));
        RozAdBean banner = splashAd(8L, null);
        banner.setAdType(2);
        dao.insertOrReplace(banner);
        dao.insertOrReplace(splashAd(7L, "/splash/b.png"));
        dao.detachAll();

        List<RozAdBean> splash = dao.queryBuilder()
                .where(RozAdBeanDao.Properties.AdType.eq(RozAdBean.AD_TYPE_SPLASH)).list();

        assertEquals(1, splash.size());
        RozAdBean read = splash.get(0);
        assertEquals(Long.valueOf(7L), read.getAdId());
        assertEquals("/splash/b.png", read.getImagePath());
        assertEquals("1", read.getActType());
        assertEquals("0", read.getLocationId());
        assertEquals("https://ad.example/landing", read.getLandingUrl());
        assertEquals(5, read.getShowTime());
        assertEquals(4102444800000L, read.getEndTime());

        dao.delete(read);
        assertNull(dao.load(7L));
        assertEquals(1, dao.count());
    }

    private static RozAdBean splashAd(long adId, String imagePath) {
        RozAdBean bean = new RozAdBean();
        bean.setAdId(adId);
        bean.setAdType(RozAdBean.AD_TYPE_SPLASH);
        bean.setActType("1");
        bean.setLocationId("0");
        bean.setLandingUrl("https://ad.example/landing");
        bean.setImagePath(imagePath);
        bean.setShowTime(5);
        bean.setEndTime(4102444800000L);
        return bean;
    }
}
