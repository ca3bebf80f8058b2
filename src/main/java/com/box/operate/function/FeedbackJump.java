/*
 * Opens the feedback post screen with an empty list and empty strings, so nothing is prefilled.
 */
package com.box.operate.function;

import com.box.lib_common.router.Routers;

import java.util.ArrayList;

/**
 * "feedback": the feedback form, empty.
 */
public class FeedbackJump implements IFuncationJump {
    @Override
    public void jump() {
        Routers.toFeedBackPost(new ArrayList<>(), "", "", "");
    }
}
