package com.box.lib_apidata.entities.category;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CategoryDb {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 2096596441)
    public CategoryDb(Long id) {
        this.id = id;
    }

    @Generated(hash = 262656985)
    public CategoryDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
