/*
 * Checks the ad's source first, then asks the AdRepository for Roz ads on an I/O thread and
 * handles the answer on the main thread, where the container may be changed. On success the status
 * listener hears completeDownload and then completeShow; otherwise it hears one downloadError with
 * a code. Each listener call is skipped when the listener is null.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.box.lib_mkit_advertise.rozAd.RozAdBannerView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Native ads (show style 2): the app's own Roz ads (source 4) of the ad's key and location, the
 * first one the server gives put into the container. Other sources report error "-2", so the next
 * alternate loads; a location without Roz ads reports "-3", a failed request "5".
 */
public class w1 {

    public void m(Activity activity, ViewGroup container, MkitAdItemBean entity, MkitAdStatusListener statusListener) {
        // The ad is turned down before any request is made, so other sources cause no network
        // call.
        if (entity.getSource() != 4) {
            if (statusListener != null) statusListener.downloadError(container, activity, entity, entity.getAdId(), "-2");
            return;
        }
        new AdRepository(activity.getApplicationContext()).queryRozAdByAdKey(entity.getAdKey(), entity.getLocationId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<RozAdBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<RozAdBean>> response) {
                        // A null response, null data and an empty list all count as a location
                        // without ads.
                        if (response == null || response.getData() == null || response.getData().size() == 0) {
                            if (statusListener != null) statusListener.downloadError(container, activity, entity, entity.getAdId(), "-3");
                            return;
                        }
                        // The ad counts as downloaded even when it is then not placed because the
                        // container is null or the activity is finishing.
                        if (statusListener != null) statusListener.completeDownload(entity, entity.getAdId());
                        if (container == null || activity.isFinishing()) {
                            return;
                        }
                        // Only the first ad is used: if three come back, the second and third are
                        // dropped.
                        RozAdBean ad = response.getData().get(0);
                        RozAdBannerView adView = new RozAdBannerView(activity);
                        adView.setShowType(entity.getShowType());
                        adView.bindAd(activity, ad, entity);
                        // Clearing first leaves the container holding just this ad view, which
                        // replaces any earlier ad.
                        container.removeAllViews();
                        container.addView(adView);
                        container.setVisibility(View.VISIBLE);
                        // Reports the Roz ad's own id, not the entity's ad id that the other calls
                        // use.
                        if (statusListener != null) statusListener.completeShow(entity, String.valueOf(ad.getAdId()));
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (statusListener != null) statusListener.downloadError(container, activity, entity, entity.getAdId(), "5");
                    }
                });
    }
}
