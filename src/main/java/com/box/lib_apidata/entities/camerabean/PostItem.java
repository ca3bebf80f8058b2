/*
 * Holds one post entry: two id strings, an int type, a cover string, a long time key and a failed
 * flag, all plain fields with no logic.
 */
package com.box.lib_apidata.entities.camerabean;

public class PostItem {

    private String uuid;
    private String cid;
    private int atype;
    private String cover;
    /**
     * A long, so it can hold values beyond int range; it reads 0 when unset.
     */
    private long timeKey;
    /**
     * A primitive boolean that stays false until setFailed(true) is called.
     */
    private boolean failed;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getTimeKey() {
        return timeKey;
    }

    public void setTimeKey(long timeKey) {
        this.timeKey = timeKey;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }
}
