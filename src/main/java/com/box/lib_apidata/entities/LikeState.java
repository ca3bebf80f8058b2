package com.box.lib_apidata.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class LikeState {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 867863804)
    public LikeState(Long id) {
        this.id = id;
    }

    @Generated(hash = 1693700921)
    public LikeState() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
