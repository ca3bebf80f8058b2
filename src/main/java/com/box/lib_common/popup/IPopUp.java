/*
 * Contract for an object that can show its pop-up and close it.
 */
package com.box.lib_common.popup;

public interface IPopUp {
     void handlePopUp();

    void close();
}
