package com.box.lib_apidata.entities.upload;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UgcUpLoadArticleBean {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1041241379)
    public UgcUpLoadArticleBean(Long id) {
        this.id = id;
    }

    @Generated(hash = 737218161)
    public UgcUpLoadArticleBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
