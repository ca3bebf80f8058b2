/*
 * A routable fragment that shows a Taboola content feed inside a pull-to-refresh layout, with a
 * scaled placeholder image shown while the feed loads. onCreateView must run first, because it
 * inflates the root view that initView searches. lazyLoad then builds the log payload, finds the
 * views, starts the widget fetch and records a request event. The mediation listener later hides
 * the placeholder and stops the spinner. The isShowLogReported flag is shared by the listener and
 * lazyLoad, so whichever path sees the feed first sends the show report, and only once for each
 * fragment instance.
 */
package com.solvivo.lib_mkit_advertise.adSdk;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_mkit_advertise.R$color;
import com.solvivo.lib_mkit_advertise.R$id;
import com.solvivo.lib_mkit_advertise.R$layout;
import com.solvivo.lib_mkit_advertise.k;
import com.taboola.android.PublisherInfo;
import com.taboola.android.Taboola;
import com.taboola.android.TaboolaWidget;
import com.taboola.android.listeners.MediationEventListener;

import java.util.HashMap;

import org.json.JSONArray;

@Route(path = "/ad/views/taboolaFeedFragment")
public class TaboolaFragment extends BaseFragment {

    private View mRootView;
    private ImageView mPlaceHolder;
    private Context mContext;
    /**
     * Log payload built in lazyLoad and passed to every k call, so both the request event and the
     * show events carry the same data.
     */
    private JSONArray mLogJson;
    private MultiSwipeRefreshLayout mRefreshLayout;


    @Override
    protected void onRxEvent(com.solvivo.lib_common.f.c event) {
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    /**
     * Set by the first show report, either in onAdLoaded or in lazyLoad; it stays set, so later
     * loads or lazy loads never report again.
     */
    private boolean isShowLogReported = false;


    //Builds a new TaboolaWidget and sends a content request to the backend server
    private void initTaboola() {
        //Initiate Taboola with a valid publisher id
        Taboola.init(new PublisherInfo("YOUR_TABOOLA_PUBLISHER_ID"));

        //Create and configure the widget - set all properties
        final TaboolaWidget widget = new TaboolaWidget(getActivity());
        widget.setPublisher("YOUR_TABOOLA_PUBLISHER_ID")
                .setMode("alternating-thumbnails-a")
                .setPlacement("Below Article Thumbnails 3rd")
                .setPageUrl("https://news.example/")
                .setPageType("article")
                .setTargetType("mix");

        widget.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Clearing the layout first means a repeated initTaboola replaces the earlier widget
        // rather than stacking a second feed under it.
        mRefreshLayout.removeAllViews();
        mRefreshLayout.addView(widget);

        final HashMap<String, String> extraProperties = new HashMap<>();
        extraProperties.put("useOnlineTemplate", "true");

        //Pass the extra properties to the widget
        widget.setExtraProperties(extraProperties);
        widget.setMediationEventListener(new MediationEventListener() {
            @Override
            public void onAdLoaded() {
                mPlaceHolder.setVisibility(View.GONE);
                mRefreshLayout.setRefreshing(false);
                // The show report is sent only while the fragment is visible to the user; if it is
                // hidden, lazyLoad sends it later once the placeholder is already gone.
                if (getUserVisibleHint() && !isShowLogReported) {
                    isShowLogReported = true;
                    k.b(getActivity(), mLogJson, "taboola_adid", "", null);
                }
            }

            @Override
            public void onAdFailedToLoad(String e) {
                Log.e("TaboolaFragment", "onAdFailedToLoad:" + e);
                // On failure the spinner stops but the placeholder stays visible, so the feed area
                // keeps showing the placeholder image.
                mRefreshLayout.setRefreshing(false);
                k.b(getActivity(), mLogJson, "", "");
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        widget.fetchContent();
    }


    private void initView() {
        // With no root view, nothing is found or fetched, and the view fields stay unset.
        if (mRootView != null) {
            mPlaceHolder = mRootView.findViewById(R$id.placeHolder);
            mRefreshLayout = (MultiSwipeRefreshLayout) mRootView.findViewById(R$id.refreshlayout);
            mRefreshLayout.setColorSchemeResources(R$color.theme, R$color.cherry);
            Matrix matrix = mPlaceHolder.getImageMatrix();
            float imageWidth = mPlaceHolder.getDrawable().getIntrinsicWidth();
            // Scales the placeholder to the screen width while keeping its aspect ratio, for
            // example a 1080 px wide screen and a 360 px wide drawable give a ratio of 3, applied
            // to both axes.
            float scaleRatio = getResources().getDisplayMetrics().widthPixels / imageWidth;
            matrix.postScale(scaleRatio, scaleRatio);
            mPlaceHolder.setImageMatrix(matrix);
            initTaboola();
        }
    }

    @Override
    protected void lazyLoad() {
        // The payload has to exist before initView, because initView starts the fetch and the load
        // callbacks read mLogJson.
        mLogJson = k.a().a(String.valueOf(12), "taboola_adid", "roz_2_taboola", "99", "0");
        initView();
        k.a(mContext, mLogJson, "taboola_adid", "", null);
        // A visible placeholder means the content has not arrived yet, so the refresh spinner is
        // shown until onAdLoaded or onAdFailedToLoad stops it; otherwise the feed is already on
        // screen and the show report is sent here.
        if (mPlaceHolder.getVisibility() == View.VISIBLE) {
            mRefreshLayout.setRefreshing(true);
        } else {
            if (!isShowLogReported) {
                isShowLogReported = true;
                k.b(getActivity(), mLogJson, "taboola_adid", "", null);
            }
        }
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        mContext = getActivity();
        mRootView = inflater.inflate(R$layout.fragment_taboola_feed, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
