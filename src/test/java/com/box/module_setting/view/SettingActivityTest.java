/*
 * Checks the settings screen: the push row updates both the stored "pushswitch" preference and the
 * tbPush switch, the version row asks the server and answers with a toast, and the language row
 * starts LangChooseActivity for a result. The language test subscribes to k0 values from i0.a()
 * before the screen is built and unsubscribes at the end, so its subscription doesn't stay
 * attached into later tests.
 */
package com.box.module_setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.module_setting.R;
import com.box.lib_apidata.ServerTestBase;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ServerTestBase {

    @Test
    public void switchesAreSavedAndTheVersionCheckAsksTheServer() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.setting_push).performClick();
        // The read defaults to true, so false here can only come from the click storing it.
        assertFalse(SharedPrefUtil.getBoolean(activity, "pushswitch", true));
        assertFalse(activity.tbPush.isChecked());

        activity.findViewById(R.id.setting_check_version).performClick();
        // The server has no newer version than the one the app sends.
        waitFor("the version answer", () -> context.getString(R.string.setting_latest_version).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewLanguageFromTheChooserRebuildsTheScreens() {
        List<k0> events = new ArrayList<>();
        // Subscribing before the screen exists means no value sent during setup or on the result
        // is missed.
        Subscription subscription = i0.a().a(k0.class).subscribe(events::add);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.setting_lang).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LangChooseActivity.class.getName(), started.intent.getComponent().getClassName());

        LangChooseActivity chooser = Robolectric.buildActivity(LangChooseActivity.class, started.intent).setup().get();
        RecyclerView list = chooser.findViewById(R.id.rv_lang_list);
        // Position 1 of the chooser's list is the entry whose code is "hi", as the checks below
        // show.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The chooser stores the code as both skin and content language before it finishes.
        assertEquals("hi", LangUtils.getSkinLang(context));
        assertEquals("hi", LangUtils.getContentLang(context));

        // Feeding RESULT_OK back to the settings screen is what leads to the k0 checked next; the
        // last collected value is read because earlier ones may come before it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("RX_CHANGE_LANGUAGE", events.get(events.size() - 1).b());
        subscription.unsubscribe();
    }
}
