package com.box.lib_apidata.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class WebsiteNavi {

    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String icon;
    private String url;

    @Generated(hash = 1540229822)
    public WebsiteNavi(Long id, String title, String icon, String url) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.url = url;
    }

    @Generated(hash = 2099035751)
    public WebsiteNavi() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
