package com.box.lib_apidata.entities.channel;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One channel tab, for one content language and mode.
 */
@Entity
public class ChannelItem {

    @Id(autoincrement = true)
    private Long id;
    private String cid;
    private String title;
    private int langId;
    private String mode;
    private int position;

    @Generated(hash = 1271279342)
    public ChannelItem(Long id, String cid, String title, int langId, String mode, int position) {
        this.id = id;
        this.cid = cid;
        this.title = title;
        this.langId = langId;
        this.mode = mode;
        this.position = position;
    }

    @Generated(hash = 695978953)
    public ChannelItem() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLangId() {
        return langId;
    }

    public void setLangId(int langId) {
        this.langId = langId;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
