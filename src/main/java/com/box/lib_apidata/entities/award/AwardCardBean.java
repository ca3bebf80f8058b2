/*
 * Wraps a single int flag that reads 0 until set and accepts any int.
 */
package com.box.lib_apidata.entities.award;

public class AwardCardBean {

    private int isPreReload;

    public int getIsPreReload() {
        return isPreReload;
    }

    public void setIsPreReload(int isPreReload) {
        this.isPreReload = isPreReload;
    }
}
