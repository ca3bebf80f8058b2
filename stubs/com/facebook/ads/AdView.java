/*
 * Stand-in for Facebook Audience Network's banner view com.facebook.ads.AdView (an ad network is a
 * service). Written from its caller impl/BannerAdLoader: new AdView(activity,
 * placementId, adSize), buildLoadAdConfig().withAdListener(listener).build(), loadAd(config), then
 * it is added to a container. loadAd answers at once (posted to the main looper): the view shows a
 * plain placeholder (the word "Ad" on a grey ground, as high as the AdSize) and reports
 * onAdLoaded; onLoggingImpression follows once the loaded view is on screen, and onAdClicked only
 * when the placeholder is clicked.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean loaded;
    private boolean impressionLogged;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() == 0) {
                    int height = (int) (adSize.heightDp * getResources().getDisplayMetrics().density);
                    addView(placeholder(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                }
                loaded = true;
                impressionLogged = false;
                if (listener != null) listener.onAdLoaded(AdView.this);
                if (isAttachedToWindow()) logImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) logImpression();
    }

    private void logImpression() {
        if (impressionLogged) return;
        impressionLogged = true;
        if (listener != null) listener.onLoggingImpression(this);
    }

    private TextView placeholder() {
        TextView view = new TextView(getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setContentDescription("Facebook ad " + placementId);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(AdView.this);
            }
        });
        return view;
    }

    public static class AdViewLoadConfig {
        private final AdListener listener;

        private AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        private AdViewLoadConfigBuilder() {
        }

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
