/*
 * One ad entry as the ad service sends it. It carries a list of channelIds, where the
 * MkitAdItemBean entity keeps a single channelId. It has no showRate, status or useScore fields,
 * and it gains no transient fields such as tid. Every member is a plain getter or setter.
 */
package com.box.lib_apidata.entities.advertisement;

import java.util.List;

public class MkitAdServerItemBean {

    private String adId;
    private String adKey;
    private String adName;
    /**
     * locationId, showStyle, source and score are Integer, so they stay null when absent, while
     * showType, alternate and timeout are int and read 0. Unboxing a null Integer into an int
     * throws NullPointerException.
     */
    private Integer locationId;
    private Integer showStyle;
    private int showType;
    private Integer source;
    private Integer score;
    private int alternate;
    private int timeout;
    /**
     * One entry may list several channel ids. The list is null when absent, and the setter keeps
     * the caller's reference.
     */
    private List<String> channelIds;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public Integer getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(Integer showStyle) {
        this.showStyle = showStyle;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public int getAlternate() {
        return alternate;
    }

    public void setAlternate(int alternate) {
        this.alternate = alternate;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public List<String> getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(List<String> channelIds) {
        this.channelIds = channelIds;
    }
}
