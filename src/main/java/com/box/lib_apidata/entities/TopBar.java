/*
 * Holds a jump type, kept as a String, and a jump URL, each read and written through a getter and
 * setter.
 */
package com.box.lib_apidata.entities;

public class TopBar {

    private String jumptype;
    private String jumpUrl;

    public String getJumptype() {
        return jumptype;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
