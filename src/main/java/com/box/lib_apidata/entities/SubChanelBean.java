package com.box.lib_apidata.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SubChanelBean {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 475311578)
    public SubChanelBean(Long id) {
        this.id = id;
    }

    @Generated(hash = 2005747651)
    public SubChanelBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
