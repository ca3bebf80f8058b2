package com.box.lib_apidata.entities.advertisement;

import com.box.lib_apidata.entities.ImageItem;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * A self-served ad (splash, banner, landing page). Splash ads are kept in greenDAO with their downloaded image.
 */
@Entity
public class RozAdBean {

    public static final int AD_TYPE_SPLASH = 1;

    @Id
    private Long adId;
    private Integer adType;
    private String actType;
    private String locationId;
    private String landingUrl;
    private String imagePath;
    private int showTime;
    private long endTime;
    @Transient
    private List<ImageItem> imageList;

    @Generated(hash = 1135090254)
    public RozAdBean(Long adId, Integer adType, String actType, String locationId, String landingUrl, String imagePath, int showTime, long endTime) {
        this.adId = adId;
        this.adType = adType;
        this.actType = actType;
        this.locationId = locationId;
        this.landingUrl = landingUrl;
        this.imagePath = imagePath;
        this.showTime = showTime;
        this.endTime = endTime;
    }

    @Generated(hash = 2049296300)
    public RozAdBean() {
    }

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public Integer getAdType() {
        return adType;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }
}
