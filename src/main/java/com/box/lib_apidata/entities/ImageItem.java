/*
 * Holds one image's width, height, size and url. The full constructor fills all four; the empty
 * one leaves the ints at 0 and url null for the setters to fill.
 */
package com.box.lib_apidata.entities;

public class ImageItem {

    private int w;
    private int h;
    private int size;
    private String url;

    /**
     * Arguments come in the order w, h, size, url; w, h and size are all int, so swapping them
     * still compiles.
     */
    public ImageItem(int w, int h, int size, String url) {
        this.w = w;
        this.h = h;
        this.size = size;
        this.url = url;
    }

    public ImageItem() {
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
