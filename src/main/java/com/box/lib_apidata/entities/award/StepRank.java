/*
 * Holds one ranking row: a nickname, an avatar string and an int step count. The class defines no
 * ordering, so any sorting must compare getStepNum values.
 */
package com.box.lib_apidata.entities.award;

public class StepRank {

    private String nickname;
    private String avatar;
    private int stepNum;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }
}
