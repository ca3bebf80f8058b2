/*
 * Holds a search's int type, its text and a list of hot words, each read and written through a
 * getter and setter.
 */
package com.box.lib_apidata.entities;

import java.util.List;

public class SearchBean {

    private int searchType;
    private String searchContent;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter. The field is null until set.
     */
    private List<String> hotWordList;

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public List<String> getHotWordList() {
        return hotWordList;
    }

    public void setHotWordList(List<String> hotWordList) {
        this.hotWordList = hotWordList;
    }
}
