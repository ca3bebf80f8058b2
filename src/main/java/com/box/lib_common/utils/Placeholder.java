/*
 * Its only method throws NullPointerException on every call, since throwing null raises one.
 */
package com.box.lib_common.utils;

public class Placeholder  {

    public void execute() {
        throw null;
    }

}
