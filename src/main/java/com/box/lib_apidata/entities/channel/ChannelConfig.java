package com.box.lib_apidata.entities.channel;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * The channel tabs of the feed, by version.
 */
@Entity
public class ChannelConfig {

    @Id(autoincrement = true)
    private Long id;
    private int version;
    @Transient
    private List<ChannelItem> channels;

    @Generated(hash = 1942255597)
    public ChannelConfig(Long id, int version) {
        this.id = id;
        this.version = version;
    }

    @Generated(hash = 1564575163)
    public ChannelConfig() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<ChannelItem> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelItem> channels) {
        this.channels = channels;
    }
}
