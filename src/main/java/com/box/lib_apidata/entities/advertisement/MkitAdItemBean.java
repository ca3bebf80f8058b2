package com.box.lib_apidata.entities.advertisement;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One ad source configured for a location and channel, as cached from the ad config.
 */
@Entity
public class MkitAdItemBean {

    @Id(autoincrement = true)
    private Long id;
    private String adId;
    private String adKey;
    private String adName;
    private Integer locationId;
    private String channelId;
    private Integer source;
    private Integer showStyle;
    private int showType;
    private int showRate;
    private int status;
    private int useScore;
    private Integer score;
    private int alternate;
    private int timeout;
    @Transient
    private String tid;
    @Transient
    private boolean playDirectly;
    @Transient
    private boolean preloading;

    @Generated(hash = 1849119153)
    public MkitAdItemBean(Long id, String adId, String adKey, String adName, Integer locationId, String channelId, Integer source, Integer showStyle, int showType, int showRate, int status, int useScore, Integer score, int alternate, int timeout) {
        this.id = id;
        this.adId = adId;
        this.adKey = adKey;
        this.adName = adName;
        this.locationId = locationId;
        this.channelId = channelId;
        this.source = source;
        this.showStyle = showStyle;
        this.showType = showType;
        this.showRate = showRate;
        this.status = status;
        this.useScore = useScore;
        this.score = score;
        this.alternate = alternate;
        this.timeout = timeout;
    }

    @Generated(hash = 2075582305)
    public MkitAdItemBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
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

    public int getShowRate() {
        return showRate;
    }

    public void setShowRate(int showRate) {
        this.showRate = showRate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUseScore() {
        return useScore;
    }

    public void setUseScore(int useScore) {
        this.useScore = useScore;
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

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public boolean getPlayDirectly() {
        return playDirectly;
    }

    public void setPlayDirectly(boolean playDirectly) {
        this.playDirectly = playDirectly;
    }

    public boolean getPreloading() {
        return preloading;
    }

    public void setPreloading(boolean preloading) {
        this.preloading = preloading;
    }
}
