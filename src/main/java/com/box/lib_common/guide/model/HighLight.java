package com.box.lib_common.guide.model;

/**
 * Highlight shapes: the hole the guide's dimmed layer leaves around a view.
 */
public final class HighLight {

    public enum Shape {
        CIRCLE,
        RECTANGLE,
        ROUND_RECTANGLE
    }

    private HighLight() {
    }
}
