package com.box.lib_apidata.entities.ugcbean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * What the user did with one article (downloads so far).
 */
@Entity
public class ArticleStateBean {

    @Id
    private String uuid;
    public int downCount;

    @Generated(hash = 573107559)
    public ArticleStateBean(String uuid, int downCount) {
        this.uuid = uuid;
        this.downCount = downCount;
    }

    @Generated(hash = 748045182)
    public ArticleStateBean() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }
}
