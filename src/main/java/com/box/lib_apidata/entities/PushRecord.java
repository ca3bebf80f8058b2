package com.box.lib_apidata.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A push id already handled, so the same push is not shown twice.
 */
@Entity
public class PushRecord {

    @Id
    private String tid;
    private long time;

    @Generated(hash = 107030646)
    public PushRecord(String tid, long time) {
        this.tid = tid;
        this.time = time;
    }

    @Generated(hash = 1467402065)
    public PushRecord() {
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
