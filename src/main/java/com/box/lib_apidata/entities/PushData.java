/*
 * Carries one push message as thirteen String fields and one int pushType, each with a getter and
 * setter. Three extra getters return tids, pushType and adKey under other names, so code reading
 * either name sees the same stored value. The nested Content class holds one String per language
 * and is not referenced by any field of PushData.
 */
package com.box.lib_apidata.entities;

/**
 * One push message as it arrives (FCM data) or is rebuilt from an intent.
 */
public class PushData {

    /**
     * tids is returned by both getTids and getTid, so setting it changes what both return.
     */
    private String tids;
    private String title;
    private String img;
    private String url;
    private String order;
    private String ptype;
    private String atype;
    private String sroute;
    private String sourceId;
    private String lang;
    private String pushon;
    private String apushon;
    private String adKey;
    /**
     * pushType reads 0 until set, and getAfrom returns this same value.
     */
    private int pushType;

    public String getTids() {
        return tids;
    }

    public void setTids(String tids) {
        this.tids = tids;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getSroute() {
        return sroute;
    }

    public void setSroute(String sroute) {
        this.sroute = sroute;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getPushon() {
        return pushon;
    }

    public void setPushon(String pushon) {
        this.pushon = pushon;
    }

    public String getApushon() {
        return apushon;
    }

    public void setApushon(String apushon) {
        this.apushon = apushon;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    /**
     * The names the push-click handler (PushNotificationHandler) reads: the push id, the push
     * source (Constants.PUSH_FROM_*) and the ad key reported with an ad push.
     */
    public String getTid() {
        // Returns the tids string whole. It is not split or trimmed, even though the field name is
        // plural.
        return tids;
    }

    public int getAfrom() {
        return pushType;
    }

    public String getAdFrom() {
        return adKey;
    }

    /**
     * Nine public String fields, one per language name, with no accessors. Any field not filled
     * stays null, and nothing chooses among them here.
     */
    public static class Content {

        public String english;
        public String hindi;
        public String marathi;
        public String tamil;
        public String telugu;
        public String kannada;
        public String gujarati;
        public String punjabi;
        public String malayalam;
    }
}
