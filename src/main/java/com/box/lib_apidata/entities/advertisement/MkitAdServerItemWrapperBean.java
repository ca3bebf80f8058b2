/*
 * Holds three int settings and a list of ad items as plain mutable state; each getter returns
 * exactly what its setter last stored, and unset fields read 0 or null.
 */
package com.box.lib_apidata.entities.advertisement;

import java.util.List;

public class MkitAdServerItemWrapperBean {

    private int status;
    private int showRate;
    private int useScore;
    private List<MkitAdServerItemBean> ads;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShowRate() {
        return showRate;
    }

    public void setShowRate(int showRate) {
        this.showRate = showRate;
    }

    public int getUseScore() {
        return useScore;
    }

    public void setUseScore(int useScore) {
        this.useScore = useScore;
    }

    public List<MkitAdServerItemBean> getAds() {
        return ads;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getAds.
     */
    public void setAds(List<MkitAdServerItemBean> ads) {
        this.ads = ads;
    }
}
