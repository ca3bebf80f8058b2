package com.box.lib_apidata.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class PgcNewsItem {

    @Id
    private String uuid;
    private int atype;

    @Generated(hash = 354810473)
    public PgcNewsItem(String uuid, int atype) {
        this.uuid = uuid;
        this.atype = atype;
    }

    @Generated(hash = 374181735)
    public PgcNewsItem() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }
}
