/*
 * Holds one String and six int settings with matching getters and setters and no checks. The ints
 * read 0 and the string reads null until set, so callers cannot tell an unset value from an
 * explicit 0.
 */
package com.box.lib_apidata.entities.award;

public class AwardConfig {

    /**
     * The only non-int setting; it is kept as raw text, and nothing here parses it or checks its
     * format.
     */
    private String openCheckTime;
    private int activityPopupTimes;
    /**
     * Status fields like this one are plain ints with no range check, so values other than 0 and 1
     * are stored unchanged.
     */
    private int isActiveTime;
    private int isFirstOpenCase;
    private int gameIconStatus;
    private int earnMoneyIconStatus;
    private int usingAppStatus;

    public String getOpenCheckTime() {
        return openCheckTime;
    }

    public void setOpenCheckTime(String openCheckTime) {
        this.openCheckTime = openCheckTime;
    }

    public int getActivityPopupTimes() {
        return activityPopupTimes;
    }

    public void setActivityPopupTimes(int activityPopupTimes) {
        this.activityPopupTimes = activityPopupTimes;
    }

    public int getIsActiveTime() {
        return isActiveTime;
    }

    public void setIsActiveTime(int isActiveTime) {
        this.isActiveTime = isActiveTime;
    }

    public int getIsFirstOpenCase() {
        return isFirstOpenCase;
    }

    public void setIsFirstOpenCase(int isFirstOpenCase) {
        this.isFirstOpenCase = isFirstOpenCase;
    }

    public int getGameIconStatus() {
        return gameIconStatus;
    }

    public void setGameIconStatus(int gameIconStatus) {
        this.gameIconStatus = gameIconStatus;
    }

    public int getEarnMoneyIconStatus() {
        return earnMoneyIconStatus;
    }

    public void setEarnMoneyIconStatus(int earnMoneyIconStatus) {
        this.earnMoneyIconStatus = earnMoneyIconStatus;
    }

    public int getUsingAppStatus() {
        return usingAppStatus;
    }

    public void setUsingAppStatus(int usingAppStatus) {
        this.usingAppStatus = usingAppStatus;
    }
}
