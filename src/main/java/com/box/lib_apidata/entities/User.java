package com.box.lib_apidata.entities;

import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.entities.wemedia.PermissionsBean;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

@Entity
public class User {

    @Id
    private String uid;
    private String pid;
    private String nickname;
    private String avatar;
    private String description;
    private String utype;
    private String fLogin;
    private String inviteCode;
    private int follower;
    private Long addTime;
    @Transient
    private boolean newUser;
    @Transient
    private TaskResultDTO taskResultDTO;
    @Transient
    private List<PermissionsBean> permissions;
    /**
     * The phone number the account logged in with; kept in preferences ("phoneNumber"), not in the
     * table.
     */
    @Transient
    private String phoneAcc;

    @Generated(hash = 939394455)
    public User(String uid, String pid, String nickname, String avatar, String description, String utype, String fLogin, String inviteCode, int follower, Long addTime) {
        this.uid = uid;
        this.pid = pid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.description = description;
        this.utype = utype;
        this.fLogin = fLogin;
        this.inviteCode = inviteCode;
        this.follower = follower;
        this.addTime = addTime;
    }

    @Generated(hash = 765557111)
    public User() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getFLogin() {
        return fLogin;
    }

    public void setFLogin(String fLogin) {
        this.fLogin = fLogin;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public TaskResultDTO getTaskResultDTO() {
        return taskResultDTO;
    }

    public void setTaskResultDTO(TaskResultDTO taskResultDTO) {
        this.taskResultDTO = taskResultDTO;
    }

    public List<PermissionsBean> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<PermissionsBean> permissions) {
        this.permissions = permissions;
    }

    public String getPhoneAcc() {
        return phoneAcc;
    }

    public void setPhoneAcc(String phoneAcc) {
        this.phoneAcc = phoneAcc;
    }
}
