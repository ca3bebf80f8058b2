package com.box.lib_apidata.entities;

/**
 * One feedback of the user, as the feedback list returns it: what was written, the server's reply
 * (null while there is none) and when it was sent (ms).
 */
public class Feedback {
    private String content;
    private String reply;
    private long addTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
