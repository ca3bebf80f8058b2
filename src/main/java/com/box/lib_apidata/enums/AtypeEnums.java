package com.box.lib_apidata.enums;

/**
 * Feed item types that open an action link instead of a content page (0 article, 9 video).
 */
public enum AtypeEnums {
    TASK(10),
    GAME(11);

    private final int code;

    AtypeEnums(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
