/*
 * Holds one path string, stored and returned unchanged, null until set.
 */
package com.box.lib_apidata.entities.award;

public class JsConfigBean {

    private String jsPath;

    public String getJsPath() {
        return jsPath;
    }

    public void setJsPath(String jsPath) {
        this.jsPath = jsPath;
    }
}
