package com.box.lib_apidata.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class PushQuickRead {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 98490761)
    public PushQuickRead(Long id) {
        this.id = id;
    }

    @Generated(hash = 2045984379)
    public PushQuickRead() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
