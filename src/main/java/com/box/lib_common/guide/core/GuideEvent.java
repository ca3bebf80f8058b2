package com.box.lib_common.guide.core;

/**
 * What a guide listener is told: the name of the guide that was shown or removed.
 */
public class GuideEvent {

    public final String name;

    GuideEvent(String name) {
        this.name = name;
    }
}
