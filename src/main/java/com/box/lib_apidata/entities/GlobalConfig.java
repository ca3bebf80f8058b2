/*
 * One field per setting. Most switches and counters are boxed Integer or Long, so a setting left
 * out stays null and can be told apart from an explicit 0. badgeSwitch, shareFacebookSwitch and
 * videoAdsTimeOutSec are primitives instead.
 */
package com.box.lib_apidata.entities;

import java.util.Map;

/**
 * The app's global settings from the config service. Callers read the fields directly; a field the
 * server leaves out stays null (or 0 for the two plain int switches).
 */
public class GlobalConfig {

    public String h5Host;
    public String h5HostGame;
    public String h5HostBackUpArrayV280;
    public Long h5CacheRefreshTime;
    public String defaultPage;
    public String mainTabsOrder;
    public String mainTabsToHide;
    public String searchUrl;
    public String shareApiUrl;
    public String smsApiUrl;
    public String bindFaceBook;
    /**
     * Unboxing a null Integer such as this into an int throws NullPointerException, so a reader
     * needs a null check first.
     */
    public Integer awardTaskSwitch;
    public int badgeSwitch;
    public int shareFacebookSwitch;
    public Integer fbBidingInitFlag;
    public Integer fbLoginSwitch;
    public Integer googleLoginSwitch;
    public Integer optLoginSwitch;
    public Integer mePageFlagSwitch;
    public Integer mitenexSwtich;
    public Integer tenjinSwitch;
    public Integer splashShowTimesADay;
    public Long hotSplashTime;
    public Integer qrDTimes;
    public Integer videoCacheSize;
    public Integer dailyReportTimes;
    public Integer dailyReportInterval;
    public Integer maxDailyHeartTimes;
    public Integer maxDailyReportTimes;
    public Integer umIntervalSmall;
    public Integer umIntervalMedium;
    public Integer umIntervalBig;
    public Integer smsChannelNo;
    public Integer smsTimes;
    public Integer sMaxTime;
    public Integer sMaxCount;
    public Integer sMaxDestroyCount;
    public Integer sMinInterval;
    public Integer switchMillion;
    /**
     * Values are typed Object, so each read needs a type check and a cast.
     */
    public Map<String, Object> fullScreen;
    public KeepAliveInfo keepAliveInfo;

    /**
     * The only private setting, read through its accessors. As a primitive it is 0 when not set,
     * which cannot be told apart from a zero timeout.
     */
    private int videoAdsTimeOutSec;

    public int getVideoAdsTimeOutSec() {
        return videoAdsTimeOutSec;
    }

    public void setVideoAdsTimeOutSec(int videoAdsTimeOutSec) {
        this.videoAdsTimeOutSec = videoAdsTimeOutSec;
    }

    /**
     * Static nested class with one status string; keepAliveInfo is null when not set.
     */
    public static class KeepAliveInfo {

        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
