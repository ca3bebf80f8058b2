package com.box.lib_common.user;

/**
 * The Google account GoogleLogin hands to the login screen: id, display name, avatar url (may be
 * "") and the login type (Constants.LOGIN_GP_TYPE).
 */
public class GoogleUserInfo {
    private String id;
    private String name;
    private String avatar;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
