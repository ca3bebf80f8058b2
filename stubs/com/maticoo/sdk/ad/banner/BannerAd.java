/*
 * Stand-in for Maticoo's com.maticoo.sdk.ad.banner.BannerAd (an ad network is a service).
 * Written from its caller impl/BannerAdLoader: new BannerAd(activity, placementId),
 * setAdListener and loadAd. loadAd answers at once (posted to the main looper) with
 * onBannerAdReady and a plain placeholder view (the word "Ad" on a grey ground), which the caller
 * puts into its container; a click on it reports onBannerAdClicked.
 */
package com.maticoo.sdk.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BannerAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private BannerAdListener listener;

    public BannerAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(context);
                view.setText("Ad");
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.DKGRAY);
                view.setBackgroundColor(Color.LTGRAY);
                view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
                view.setContentDescription("Maticoo ad " + placementId);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onBannerAdClicked(placementId);
                    }
                });
                if (listener != null) listener.onBannerAdReady(placementId, view);
            }
        });
    }
}
