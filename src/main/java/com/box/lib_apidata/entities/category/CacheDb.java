package com.box.lib_apidata.entities.category;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CacheDb {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 284478481)
    public CacheDb(Long id) {
        this.id = id;
    }

    @Generated(hash = 1922186666)
    public CacheDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
