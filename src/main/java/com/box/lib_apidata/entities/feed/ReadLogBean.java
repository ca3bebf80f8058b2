package com.box.lib_apidata.entities.feed;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * An article read that is still to be reported.
 */
@Entity
public class ReadLogBean {

    @Id(autoincrement = true)
    private Long id;
    private String uuid;
    private String cid;
    private int atype;
    private int sourceId;
    private long duration;
    private long time;

    @Generated(hash = 1535518306)
    public ReadLogBean(Long id, String uuid, String cid, int atype, int sourceId, long duration, long time) {
        this.id = id;
        this.uuid = uuid;
        this.cid = cid;
        this.atype = atype;
        this.sourceId = sourceId;
        this.duration = duration;
        this.time = time;
    }

    @Generated(hash = 466921344)
    public ReadLogBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
