package com.box.operate.function;

/**
 * A function that an operate banner of atype 4 opens, registered under its key in JumpRegistry.
 */
public interface IFuncationJump {
    void jump();
}
