/*
 * Groups one user's account data into a single object: a User, an asset block, a grade block, a
 * check-in block, a list of tasks and a few scalar fields. The four nested static classes are
 * plain holders with no logic, and the outer class only stores references to them. Any nested
 * object or the task list can therefore be null until set and must be checked before its getters
 * are called. No totals are computed here; each number reads back exactly as set.
 */
package com.box.lib_apidata.entities.award;

import com.box.lib_apidata.entities.User;

import java.util.List;

public class AwardMeUserBean {

    /**
     * User comes from the parent entities package; this class only holds the reference.
     */
    private User user;
    private UserAssetBean userAsset;
    private UserGradeInfoBean userGradeInfo;
    private CheckInDtoBean checkInDto;
    /**
     * Stored without copying, so changes to the list passed to setTaskList show through
     * getTaskList.
     */
    private List<TaskListBean> taskList;
    private String contact;
    /**
     * Flag-style ints such as this one read 0 when unset and accept any value.
     */
    private int isFeedBackMsg;
    private int isPopup;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserAssetBean getUserAsset() {
        return userAsset;
    }

    public void setUserAsset(UserAssetBean userAsset) {
        this.userAsset = userAsset;
    }

    public UserGradeInfoBean getUserGradeInfo() {
        return userGradeInfo;
    }

    public void setUserGradeInfo(UserGradeInfoBean userGradeInfo) {
        this.userGradeInfo = userGradeInfo;
    }

    public CheckInDtoBean getCheckInDto() {
        return checkInDto;
    }

    public void setCheckInDto(CheckInDtoBean checkInDto) {
        this.checkInDto = checkInDto;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getIsFeedBackMsg() {
        return isFeedBackMsg;
    }

    public void setIsFeedBackMsg(int isFeedBackMsg) {
        this.isFeedBackMsg = isFeedBackMsg;
    }

    public int getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(int isPopup) {
        this.isPopup = isPopup;
    }

    /**
     * All five asset values are Strings, so any arithmetic on them needs parsing by the caller;
     * nothing here converts them.
     */
    public static class UserAssetBean {

        private String reward;
        private String coinToRs;
        private String totalIncome;
        private String todayScore;
        private String score;

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getCoinToRs() {
            return coinToRs;
        }

        public void setCoinToRs(String coinToRs) {
            this.coinToRs = coinToRs;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public String getTodayScore() {
            return todayScore;
        }

        public void setTodayScore(String todayScore) {
            this.todayScore = todayScore;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

    /**
     * Keeps curGrade, curValue and needValue as independent ints. Nothing here relates them or
     * keeps curValue below needValue: for example, curValue 30 and needValue 100 are stored as
     * given, and no progress fraction is computed.
     */
    public static class UserGradeInfoBean {

        private int curGrade;
        private int curValue;
        private int needValue;

        public int getCurGrade() {
            return curGrade;
        }

        public void setCurGrade(int curGrade) {
            this.curGrade = curGrade;
        }

        public int getCurValue() {
            return curValue;
        }

        public void setCurValue(int curValue) {
            this.curValue = curValue;
        }

        public int getNeedValue() {
            return needValue;
        }

        public void setNeedValue(int needValue) {
            this.needValue = needValue;
        }
    }

    /**
     * Unlike UserAssetBean, this block holds its scores as ints, so the two blocks differ in type
     * even where both carry scores.
     */
    public static class CheckInDtoBean {

        private int isCheckIn;
        private int coin;
        private int shareScore;
        private int clickTotalScore;
        private int clickLinkScore;

        public int getIsCheckIn() {
            return isCheckIn;
        }

        public void setIsCheckIn(int isCheckIn) {
            this.isCheckIn = isCheckIn;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getShareScore() {
            return shareScore;
        }

        public void setShareScore(int shareScore) {
            this.shareScore = shareScore;
        }

        public int getClickTotalScore() {
            return clickTotalScore;
        }

        public void setClickTotalScore(int clickTotalScore) {
            this.clickTotalScore = clickTotalScore;
        }

        public int getClickLinkScore() {
            return clickLinkScore;
        }

        public void setClickLinkScore(int clickLinkScore) {
            this.clickLinkScore = clickLinkScore;
        }
    }

    /**
     * Carries only one int score per entry; the outer taskList holds a list of these.
     */
    public static class TaskListBean {

        private int score;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
