package com.box.lib_apidata.entities.feed;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A feed item whose exposure was already reported.
 */
@Entity
public class ExposedRecord {

    @Id
    private String uuid;
    private long time;

    @Generated(hash = 12602895)
    public ExposedRecord(String uuid, long time) {
        this.uuid = uuid;
        this.time = time;
    }

    @Generated(hash = 1356372995)
    public ExposedRecord() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
