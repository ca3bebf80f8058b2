package com.box.lib_apidata.entities;

/**
 * Why a login screen was opened; data carries what to do after login (a TaskConfig for a task).
 */
public class LoginStatus {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
