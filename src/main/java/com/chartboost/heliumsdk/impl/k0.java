package com.chartboost.heliumsdk.impl;

/**
 * An event of the {@link i0} bus. b() is the action that receivers switch on; the other values are
 * optional: a() an id or text, e() a number, d() a payload object, c() a parameter array. Values not
 * given stay null, and e() then is 0.
 */
public class k0 {
    private String action;
    private String id;
    private int code;
    private Object data;
    private Object[] params;

    public k0(String action) {
        this.action = action;
    }

    public k0(String action, String id) {
        this.action = action;
        this.id = id;
    }

    public k0(String action, int code) {
        this.action = action;
        this.code = code;
    }

    public k0(String action, String id, int code) {
        this.action = action;
        this.id = id;
        this.code = code;
    }

    public k0(String action, String id, int code, Object data) {
        this.action = action;
        this.id = id;
        this.code = code;
        this.data = data;
    }

    public k0(String action, int code, Object data) {
        this.action = action;
        this.code = code;
        this.data = data;
    }

    public k0(String action, Object[] params) {
        this.action = action;
        this.params = params;
    }

    public String b() {
        return action;
    }

    public String a() {
        return id;
    }

    public int e() {
        return code;
    }

    public Object d() {
        return data;
    }

    public Object[] c() {
        return params;
    }

    public void f(Object data) {
        this.data = data;
    }
}
