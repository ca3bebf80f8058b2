/*
 * Holds one pop-up's settings: its id, image URL, text content, jump URL, background color and
 * default page as fields, plus four int fields named displayPage, displayRule, timesPerDay and
 * userAge. Every member is a plain getter or setter, so the class stores values without applying
 * any rule to them.
 */
package com.box.lib_apidata.entities;

public class PopUp {

    private int id;
    private String imgUrl;
    private String content;
    private String jumpUrl;
    private String bgColor;
    /**
     * defaultPage is a String, while the similarly named displayPage below is an int. They are
     * separate fields, and neither is derived from the other here.
     */
    private String defaultPage;
    private int displayPage;
    private int displayRule;
    /**
     * timesPerDay, displayRule and userAge are ints, so each reads 0 when never set, and none is
     * checked for range. Any limit they stand for is applied outside this class.
     */
    private int timesPerDay;
    private int userAge;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getDefaultPage() {
        return defaultPage;
    }

    public void setDefaultPage(String defaultPage) {
        this.defaultPage = defaultPage;
    }

    public int getDisplayPage() {
        return displayPage;
    }

    public void setDisplayPage(int displayPage) {
        this.displayPage = displayPage;
    }

    public int getDisplayRule() {
        return displayRule;
    }

    public void setDisplayRule(int displayRule) {
        this.displayRule = displayRule;
    }

    public int getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(int timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }
}
