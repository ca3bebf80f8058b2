package com.chartboost.heliumsdk.impl;

/**
 * An event of the gallery bus {@link i2}: a() the action ("finish" closes the gallery, "offset"
 * adds b() pixels to the distance it tracks), b() the offset (0 unless given).
 */
public class h2 {
    private final String action;
    private final int offset;

    public h2(String action) {
        this(action, 0);
    }

    public h2(String action, int offset) {
        this.action = action;
        this.offset = offset;
    }

    public String a() {
        return action;
    }

    public int b() {
        return offset;
    }
}
