/*
 * Holds what is shared: an id, an int type, text, image and video strings, ints named picSelect
 * and apk, and an apkName. It also keeps a local APK file that is set on the device rather than
 * read with the other fields. Every member is a plain getter or setter.
 */
package com.box.lib_apidata.entities;

import java.io.File;

public class ShareBean {

    private String id;
    private int type;
    private String content;
    private String img;
    private String video;
    private int picSelect;
    /**
     * apk is an int and apkName a String, and nothing in this class ties either one to apkFile.
     */
    private int apk;
    private String apkName;
    /**
     * The downloaded APK on this device; never part of the server's JSON.
     */
    private transient File apkFile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getPicSelect() {
        return picSelect;
    }

    public void setPicSelect(int picSelect) {
        this.picSelect = picSelect;
    }

    public int getApk() {
        return apk;
    }

    public void setApk(int apk) {
        this.apk = apk;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    /**
     * Returns null until setApkFile is called, because the transient field is never filled from
     * parsed data.
     */
    public File getApkFile() {
        return apkFile;
    }

    public void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }
}
