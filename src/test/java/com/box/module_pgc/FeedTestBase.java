package com.box.module_pgc;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_mkit_advertise.MkitAdManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * A feed page (/pgc/fragment/news/GameTaskist) of one channel, or another fragment, in an
 * activity, against the server replacement.
 */
public abstract class FeedTestBase extends ServerTestBase {

    protected HostActivity activity;
    private ActivityController<HostActivity> controller;

    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(android.R.id.content + 1);
            setContentView(container);
        }

        @Override
        protected boolean isSupportRxBus() {
            return false;
        }
    }

    /**
     * The app's preferences outlive a test (SharedPrefUtil keeps them), so each test starts clean.
     */
    @Before
    public void clearPreferences() {
        SharedPrefUtil.clear(context);
    }

    /**
     * The bus outlives a test too: the screen goes, and its feeds stop listening.
     */
    @After
    public void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    protected Fragment showFeed(String cid) {
        return show((Fragment) ARouter.getInstance().build("/pgc/fragment/news/GameTaskist")
                .withString("cid", cid).navigation(context), cid);
    }

    /**
     * Shows the fragment in a new activity once the ad config is in, as at the app's start: the
     * feed ads' channel settings come with it.
     */
    protected <T extends Fragment> T show(T fragment, String cid) {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        activity = controller.get();
        // The database outlives a test: the wait is for this fetch's channel settings.
        MkitAdCache.getInstance(context).insertOrReplaceChannelAdConfig(new ArrayList<>());
        MkitAdManager.fetchAdConfig(activity);
        waitFor("the ad config", () -> MkitAdCache.getInstance(context).queryAdChannelConfigByLocationAndChannel(1, cid) != null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content + 1, fragment).commitNow();
        return fragment;
    }

    /**
     * The first view under root that shows this text, null when none does.
     */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
