package com.box.lib_apidata.entities.advertisement;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AdMobItemBean {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 2124509055)
    public AdMobItemBean(Long id) {
        this.id = id;
    }

    @Generated(hash = 891122883)
    public AdMobItemBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
