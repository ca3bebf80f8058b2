/*
 * Top-level shape of the parsed ad-service answer. data wraps two lists: ad entries held in
 * MkitAdServerItemWrapperBean, and per-channel placement rows typed as the MkitAdChannelConfig
 * entity.
 */
package com.box.lib_apidata.entities.advertisement;

import java.util.List;

/**
 * The ad service's answer: {"data":{"locAd":[...],"locChannel":[...]}}.
 */
public class MkitAdServerData {

    /**
     * data is null when the answer has no data object, so callers must check it before reading
     * either list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<MkitAdServerItemWrapperBean> locAd;
        /**
         * locChannel holds MkitAdChannelConfig objects directly, so the parsed rows already have
         * the entity type the database table uses.
         */
        private List<MkitAdChannelConfig> locChannel;

        public List<MkitAdServerItemWrapperBean> getLocAd() {
            return locAd;
        }

        public void setLocAd(List<MkitAdServerItemWrapperBean> locAd) {
            this.locAd = locAd;
        }

        public List<MkitAdChannelConfig> getLocChannel() {
            return locChannel;
        }

        public void setLocChannel(List<MkitAdChannelConfig> locChannel) {
            this.locChannel = locChannel;
        }
    }
}
