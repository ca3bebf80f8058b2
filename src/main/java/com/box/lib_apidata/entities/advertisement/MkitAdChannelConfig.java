package com.box.lib_apidata.entities.advertisement;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Where feed ads go in one channel's list: first position, spacing and a cap.
 */
@Entity
public class MkitAdChannelConfig {

    @Id(autoincrement = true)
    private Long id;
    private int locId;
    private String channelId;
    private int startPos;
    private int step;
    private int maxShow;

    @Generated(hash = 354248193)
    public MkitAdChannelConfig(Long id, int locId, String channelId, int startPos, int step, int maxShow) {
        this.id = id;
        this.locId = locId;
        this.channelId = channelId;
        this.startPos = startPos;
        this.step = step;
        this.maxShow = maxShow;
    }

    @Generated(hash = 393691541)
    public MkitAdChannelConfig() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getMaxShow() {
        return maxShow;
    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }
}
