/*
 * Turns any object into a JSON string with fastjson.
 */
package com.box.lib_apidata.utils;

import com.alibaba.fastjson.JSON;

public class FastJsonUtil {

    public static String bean2Json(Object bean) {
        return JSON.toJSONString(bean);
    }
}
