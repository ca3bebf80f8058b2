package com.box.lib_apidata.entities.status;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class StatusItemBean {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 2105892834)
    public StatusItemBean(Long id) {
        this.id = id;
    }

    @Generated(hash = 1784528486)
    public StatusItemBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
