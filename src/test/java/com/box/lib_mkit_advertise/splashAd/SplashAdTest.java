package com.box.lib_mkit_advertise.splashAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.RozAdBeanDao;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_mkit_advertise.AdTestBase;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends AdTestBase {

    private int shownSeconds = -2;
    private boolean clicked;

    @Test
    public void splashAdIsShownThenSkipped() throws IOException {
        fetchConfig();
        // The image as the preload leaves it downloaded.
        File image = new File(context.getFilesDir(), "splash1.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        RozAdBeanDao dao = DBHelper.getDaoSession(context).getRozAdBeanDao();
        dao.deleteAll();
        dao.insertOrReplace(new RozAdBean(5001L, RozAdBean.AD_TYPE_SPLASH, "3", "0",
                "https://h5.appsvc.example/v3/checkin", image.getPath(), 3, System.currentTimeMillis() + 86400000L));
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(activity, activity.getClass());
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        MkitAdManager.loadSplashAd(activity, false, new SplashAdManager.SplashAdListener() {
            @Override
            public void onAdClick() {
                clicked = true;
            }

            @Override
            public void showSplashAdView(SplashMobView mobView, int duration) {
                shownSeconds = duration;
            }
        });

        assertEquals(3, shownSeconds);
        TextView skip = activity.findViewById(R.id.skip_text);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mobview).getVisibility());
        skip.performClick();
        assertTrue(clicked);
        assertTrue(activity.isFinishing());
    }
}
