package com.box.lib_apidata.entities.ugcbean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A user post kept until the server has it.
 */
@Entity
public class UgcUploadBean {

    @Id
    private Long timeKey;
    private String cid;
    private int type;
    private String content;
    private String cover;
    private String imageList;
    private String video;

    @Generated(hash = 1464163796)
    public UgcUploadBean(Long timeKey, String cid, int type, String content, String cover, String imageList, String video) {
        this.timeKey = timeKey;
        this.cid = cid;
        this.type = type;
        this.content = content;
        this.cover = cover;
        this.imageList = imageList;
        this.video = video;
    }

    @Generated(hash = 1576940233)
    public UgcUploadBean() {
    }

    public Long getTimeKey() {
        return timeKey;
    }

    public void setTimeKey(Long timeKey) {
        this.timeKey = timeKey;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
