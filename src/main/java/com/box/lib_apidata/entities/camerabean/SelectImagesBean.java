/*
 * Pairs a list of selected path strings with a type string. setSelectPath stores the caller's
 * ArrayList itself, so later edits to that list show through getSelectPath.
 */
package com.box.lib_apidata.entities.camerabean;

import java.util.ArrayList;

public class SelectImagesBean {

    private ArrayList<String> selectPath;
    private String type;

    public ArrayList<String> getSelectPath() {
        return selectPath;
    }

    public void setSelectPath(ArrayList<String> selectPath) {
        this.selectPath = selectPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
