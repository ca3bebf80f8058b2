/*
 * Wraps one tag string; the no-arg constructor leaves it null, and the other constructor sets it
 * directly.
 */
package com.box.lib_apidata.entities.camerabean;

public class TagBean {

    private String tag;

    public TagBean(String tag) {
        this.tag = tag;
    }

    public TagBean() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
