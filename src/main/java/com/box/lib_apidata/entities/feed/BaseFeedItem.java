/*
 * Shared fields for feed entries: a uuid string, an int type, a title, an int source id and a
 * boolean marker, with no logic between them.
 */
package com.box.lib_apidata.entities.feed;

/**
 * A feed entry: what every list item has, including the "last read" separator row.
 */
public class BaseFeedItem {

    private String uuid;
    /**
     * An int here, while AwardArticleBean keeps its atype as a String.
     */
    private int atype;
    private String title;
    private int sourceId;
    /**
     * A primitive boolean that stays false unless setLastReadItem(true) is called, so entries are
     * ordinary by default.
     */
    private boolean lastReadItem;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public boolean isLastReadItem() {
        return lastReadItem;
    }

    public void setLastReadItem(boolean lastReadItem) {
        this.lastReadItem = lastReadItem;
    }
}
