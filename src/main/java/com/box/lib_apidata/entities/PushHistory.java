package com.box.lib_apidata.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A received push that opens content, listed in the push history.
 */
@Entity
public class PushHistory {

    @Id
    private String tid;
    private Long time;
    private String atype;
    private String pushon;
    private String title;
    private String img;
    private String apushon;
    private String sroute;
    private String sourceId;
    private String lang;
    private boolean read;
    private boolean clicked;

    @Generated(hash = 1280012283)
    public PushHistory(String tid, Long time, String atype, String pushon, String title, String img, String apushon, String sroute, String sourceId, String lang, boolean read, boolean clicked) {
        this.tid = tid;
        this.time = time;
        this.atype = atype;
        this.pushon = pushon;
        this.title = title;
        this.img = img;
        this.apushon = apushon;
        this.sroute = sroute;
        this.sourceId = sourceId;
        this.lang = lang;
        this.read = read;
        this.clicked = clicked;
    }

    @Generated(hash = 1007874211)
    public PushHistory() {
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getPushon() {
        return pushon;
    }

    public void setPushon(String pushon) {
        this.pushon = pushon;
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

    public String getApushon() {
        return apushon;
    }

    public void setApushon(String apushon) {
        this.apushon = apushon;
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

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean getClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
