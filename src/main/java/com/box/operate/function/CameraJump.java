package com.box.operate.function;

import com.box.lib_common.router.Routers;

/**
 * "camera": the picture screen that starts a post.
 */
public class CameraJump implements IFuncationJump {
    @Override
    public void jump() {
        Routers.toTakePicturePre();
    }
}
