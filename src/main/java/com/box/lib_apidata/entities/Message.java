/*
 * Holds one unread-message count, read and written through a plain getter and setter.
 */
package com.box.lib_apidata.entities;

public class Message {

    private int unReadMsgNum;

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }
}
