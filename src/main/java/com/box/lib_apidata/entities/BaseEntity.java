/*
 * Generic response wrapper: T is the type of the payload, and the other four fields report how the
 * request went.
 */
package com.box.lib_apidata.entities;

/**
 * The server's envelope: {"status":200,"code":0,"succ":true,"msg":"","data":...}.
 * status is the HTTP-like result (200 = served), code the business result (0 = done).
 */
public class BaseEntity<T> {

    private int status;
    /**
     * An unset code is 0, the same value that means done.
     */
    private int code;
    private boolean succ;
    private String msg;
    /**
     * Null until set, whatever T is.
     */
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
