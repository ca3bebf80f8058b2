/*
 * Maps an operate-slot redirect key to a feature jump in two steps: the string key to a JumpType,
 * then the JumpType to an IFuncationJump instance. Both maps are filled once in the static block,
 * so each type shares a single jump object. An unregistered key yields a null type, and looking up
 * null yields a null jump.
 */
package com.box.operate;

import com.box.operate.function.CameraJump;
import com.box.operate.function.FeedbackJump;
import com.box.operate.function.IFuncationJump;

import java.util.HashMap;

/**
 * 跳转功能注册器,凡是要通过运营位跳转的功能,在这里注册
 */
public class JumpRegistry {
    enum JumpType {
        Feedback,
        Camera
    }

    /**
     * To add a feature, register both its key here and its jump instance in typeToJumpMap; missing
     * either one makes getJumpFunction return null.
     */
    private static HashMap<String, JumpType> keyToTypeMap = new HashMap<>();
    private static HashMap<JumpType, IFuncationJump> typeToJumpMap = new HashMap<>();

    static {
        // 初始化 keyToTypeMap
        keyToTypeMap.put("camera", JumpType.Camera);
        keyToTypeMap.put("feedback", JumpType.Feedback);

        // 初始化 typeToJumpMap
        typeToJumpMap.put(JumpType.Camera, new CameraJump());
        typeToJumpMap.put(JumpType.Feedback, new FeedbackJump());
    }
    public static IFuncationJump getJumpFunction(JumpType type){
        return typeToJumpMap.get(type);
    }

    public static JumpType getJumpTypeByKey(String key) {
        return keyToTypeMap.get(key);
    }
}
