/*
 * Plain holder for an item's identifier, title, message text, two type and source fields and a
 * list of cover images; there is no logic, so values read back exactly as set.
 */
package com.box.lib_apidata.entities.award;

import com.box.lib_apidata.entities.ImageItem;

import java.util.List;

public class AwardArticleBean {

    private String uuid;
    private String title;
    private String msg;
    /**
     * Held as a String, while PostItem and BaseFeedItem keep atype as an int, so values cannot
     * move between them without conversion.
     */
    private String atype;
    private int afrom;
    private List<ImageItem> covers;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public int getAfrom() {
        return afrom;
    }

    public void setAfrom(int afrom) {
        this.afrom = afrom;
    }

    public List<ImageItem> getCovers() {
        return covers;
    }

    /**
     * Keeps the given list reference itself rather than a copy.
     */
    public void setCovers(List<ImageItem> covers) {
        this.covers = covers;
    }
}
