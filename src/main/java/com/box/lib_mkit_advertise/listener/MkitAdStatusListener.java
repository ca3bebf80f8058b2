package com.box.lib_mkit_advertise.listener;

import android.app.Activity;
import android.view.ViewGroup;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;

/**
 * What the ad loaders report about one ad: loaded, shown, clicked, closed, or failed with the
 * SDK's error code (the failure lets the next alternate load into the same container).
 */
public interface MkitAdStatusListener {
    void downloadError(ViewGroup viewGroup, Activity activity, MkitAdItemBean adItemBean, String adId, String errorCode);

    void completeDownload(MkitAdItemBean adItemBean, String adId);

    void completeShow(MkitAdItemBean adItemBean, String adId);

    void clickView(MkitAdItemBean adItemBean, String adId);

    void closeAd(MkitAdItemBean adItemBean, String adId);
}
