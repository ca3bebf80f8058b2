/*
 * Stand-in for AnyThink/TopOn's banner view com.anythink.banner.api.ATBannerView (an ad network is
 * a service). Written from its caller impl/BannerAdLoader: new
 * ATBannerView(activity), setPlacementId, setLayoutParams, setBannerAdListener and loadAd, then it
 * is added to a container. loadAd answers at once (posted to the main looper): the view shows a
 * plain placeholder (the word "Ad" on a grey ground) and reports onBannerLoaded; onBannerShow
 * follows once the loaded view is on screen, and onBannerClicked only when the placeholder is
 * clicked.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public class ATBannerView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private ATAdInfo adInfo;
    private boolean showReported;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() == 0) {
                    addView(placeholder(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                adInfo = new ATAdInfo(placementId, "Banner", "");
                showReported = false;
                if (listener != null) listener.onBannerLoaded();
                if (isAttachedToWindow()) reportShow();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adInfo != null) reportShow();
    }

    private void reportShow() {
        if (showReported) return;
        showReported = true;
        if (listener != null) listener.onBannerShow(adInfo);
    }

    private TextView placeholder() {
        TextView view = new TextView(getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setContentDescription("TopOn ad " + placementId);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBannerClicked(adInfo);
            }
        });
        return view;
    }
}
