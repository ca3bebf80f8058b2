package com.box.lib_mkit_advertise.listener;

import android.app.Activity;
import android.view.ViewGroup;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;

/**
 * What a rewarded video reports: loaded, watched to the end (the reward), clicked, closed, or
 * failed with the SDK's error code and message.
 */
public interface MkitAdListener {
    void downloadError(ViewGroup viewGroup, Activity activity, MkitAdItemBean adItemBean, String adId, int errorCode, String errorMsg);

    void completeDownload(MkitAdItemBean adItemBean, String adId);

    void completeShow(MkitAdItemBean adItemBean, String adId);

    void clickView(MkitAdItemBean adItemBean, String adId);

    void closeAd(MkitAdItemBean adItemBean, String adId);
}
