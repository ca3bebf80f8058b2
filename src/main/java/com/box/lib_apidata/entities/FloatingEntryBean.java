/*
 * Plain data for a floating entry: an int type and scope, a link url, a logo address, and an ad id
 * and key. Ints are 0 and strings null until set.
 */
package com.box.lib_apidata.entities;

public class FloatingEntryBean {

    private int type;
    private int scope;
    private String url;
    private String logo;
    private String adId;
    private String adKey;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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
}
