package com.box.lib_apidata.entities.feed;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A preloaded article detail.
 */
@Entity
public class DetailContent {

    @Id
    private String uuid;
    private String cid;
    private String content;
    private long saveTime;

    @Generated(hash = 1688982875)
    public DetailContent(String uuid, String cid, String content, long saveTime) {
        this.uuid = uuid;
        this.cid = cid;
        this.content = content;
        this.saveTime = saveTime;
    }

    @Generated(hash = 1778367704)
    public DetailContent() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
