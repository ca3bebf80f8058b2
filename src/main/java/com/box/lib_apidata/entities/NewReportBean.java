/*
 * Holds one report's six String fields (id, userName, number, email, desc and succUrl), each read
 * and written through a matching getter and setter. Nothing here validates, trims or joins the
 * values. Any field never set stays null.
 */
package com.box.lib_apidata.entities;

public class NewReportBean {

    private String id;
    private String userName;
    private String number;
    private String email;
    private String desc;
    /**
     * succUrl is stored and returned as given. No method in this class builds or checks it.
     */
    private String succUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSuccUrl() {
        return succUrl;
    }

    public void setSuccUrl(String succUrl) {
        this.succUrl = succUrl;
    }
}
