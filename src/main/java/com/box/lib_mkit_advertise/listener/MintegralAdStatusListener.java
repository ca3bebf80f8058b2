package com.box.lib_mkit_advertise.listener;

/**
 * What a Mintegral rewarded video reports, by placement id and unit id.
 */
public interface MintegralAdStatusListener {
    void clickView(String placementId, String unitId);

    void closeAd(String placementId, String unitId);

    void completeDownload(String placementId, String unitId);

    void completeShow(String placementId, String unitId);

    void downloadError(String placementId, String unitId, String errorMsg);
}
