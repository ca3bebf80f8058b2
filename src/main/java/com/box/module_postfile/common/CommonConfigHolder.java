/*
 * Keeps one image configuration and a growable string list in static fields, so the whole process
 * shares them.
 */
package com.box.module_postfile.common;

import com.box.lib_common.config.ImageConfig;

import java.util.ArrayList;

public class CommonConfigHolder {
    public static ImageConfig config;
    public static ArrayList<String> items = new ArrayList<>();

}
