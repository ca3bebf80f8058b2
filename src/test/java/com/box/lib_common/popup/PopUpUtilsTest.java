/*
 * Checks PopUpUtils.tryShowPopUps against a popup list saved as JSON under pup_up_config. It
 * limits how often a popup shows per day and skips popups meant for another page. Each test saves
 * utype and a one-popup list, sets the static popUpConfigLoaded flag, and reads the per-day counts
 * back from the UniversalPopupTimesToday_ preference.
 */
package com.box.lib_common.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.entities.PopUp;
import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PopUpUtilsTest {

    @Test
    public void aPopupShowsAtMostItsTimesPerDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPrefUtil.saveString(activity, "utype", "1");
        PopUp popUp = new PopUp();
        popUp.setId(7);
        popUp.setDisplayPage(0);
        popUp.setTimesPerDay(2);
        popUp.setUserAge(Integer.MAX_VALUE);
        popUp.setDisplayRule(1);
        popUp.setContent("Daily bonus");
        SharedPrefUtil.saveString(activity, "pup_up_config", JSON.toJSONString(Collections.singletonList(popUp)));
        // The flag is static, so it stays set for any test that runs later in the same process.
        PopUpUtils.popUpConfigLoaded = true;

        // Three attempts with timesPerDay 2 work out as follows: the first two show and are
        // counted, and the third is refused. The stored count for id 7 therefore ends at 2, not 3.
        for (int i = 0; i < 3; i++) {
            PopUpUtils.tryShowPopUps(activity, 0);
        }

        // The counts are stored as a JSON map from popup id to the number of times shown today,
        // and the key is read back as 7.
        Map<?, ?> timesToday = JSON.parseObject(SharedPrefUtil.getString(activity, "UniversalPopupTimesToday_", null), Map.class);
        assertEquals(2, timesToday.get(7));
    }

    @Test
    public void aPopupOfAnotherPageDoesNotShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPrefUtil.saveString(activity, "utype", "1");
        PopUp popUp = new PopUp();
        popUp.setId(8);
        popUp.setDisplayPage(4);
        popUp.setTimesPerDay(-1);
        popUp.setUserAge(Integer.MAX_VALUE);
        popUp.setContent("Me page");
        SharedPrefUtil.saveString(activity, "pup_up_config", JSON.toJSONString(Collections.singletonList(popUp)));
        PopUpUtils.popUpConfigLoaded = true;

        // displayPage 4 differs from the page 0 passed here, so this popup never shows and id 8
        // gets no count.
        PopUpUtils.tryShowPopUps(activity, 0);

        // The "{}" default lets the check pass even when no count map was saved at all.
        String timesToday = SharedPrefUtil.getString(activity, "UniversalPopupTimesToday_", "{}");
        assertFalse(JSON.parseObject(timesToday, Map.class).containsKey(8));
    }
}
