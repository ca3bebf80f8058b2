/*
 * Serializable snapshot for one uid: sdcid, a Google account address, the FCM push token, the
 * carrier name and the installed apps.
 */
package com.box.lib_apidata.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Device facts sent with the user; kept per uid (SharedPrefUtil.saveObject) to send only changes.
 */
public class DeviceAndUserBean implements Serializable {

    private String uid;
    private String sdcid;
    private String gmail;
    private String fcmToken;
    private String carrier;
    /**
     * Serializing the bean also needs the List implementation to be Serializable; ArrayList is,
     * and each AppInfo is too. The list may be null.
     */
    private List<AppInfo> apps;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSdcid() {
        return sdcid;
    }

    public void setSdcid(String sdcid) {
        this.sdcid = sdcid;
    }

    public String getGmail() {
        return gmail;
    }

    public void setGmail(String gmail) {
        this.gmail = gmail;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }
}
