package com.box.lib_apidata.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UseTimeTask {

    @Id(autoincrement = true)
    private Long id;
    private String date;
    private long useTime;

    @Generated(hash = 772541410)
    public UseTimeTask(Long id, String date, long useTime) {
        this.id = id;
        this.date = date;
        this.useTime = useTime;
    }

    @Generated(hash = 269910350)
    public UseTimeTask() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
