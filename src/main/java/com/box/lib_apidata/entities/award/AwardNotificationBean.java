/*
 * Holds four strings for one notification (an id, a title, content text and a url); each is stored
 * and returned as given with no checks, and each is null until set.
 */
package com.box.lib_apidata.entities.award;

public class AwardNotificationBean {

    private String msgId;
    private String title;
    private String content;
    private String url;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
