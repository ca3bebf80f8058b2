/*
 * Stand-in for AppLovin MAX's banner view com.applovin.mediation.ads.MaxAdView (an ad network is a
 * service). Written from its caller impl/BannerAdLoader: new MaxAdView(adUnitId,
 * activity), setListener, setLayoutParams and loadAd, then it is added to a container. loadAd
 * answers at once (posted to the main looper): the view shows a plain placeholder (the word "Ad"
 * on a grey ground) and reports onAdLoaded; onAdDisplayed follows once the loaded view is on
 * screen, and onAdClicked only when the placeholder is clicked.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAd ad = new MaxAd() {
    };
    private MaxAdViewAdListener listener;
    private boolean loaded;
    private boolean displayReported;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() == 0) {
                    addView(placeholder(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                loaded = true;
                displayReported = false;
                if (listener != null) listener.onAdLoaded(ad);
                if (isAttachedToWindow()) reportDisplayed();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) reportDisplayed();
    }

    private void reportDisplayed() {
        if (displayReported) return;
        displayReported = true;
        if (listener != null) listener.onAdDisplayed(ad);
    }

    private TextView placeholder() {
        TextView view = new TextView(getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setContentDescription("AppLovin ad " + adUnitId);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(ad);
            }
        });
        return view;
    }
}
