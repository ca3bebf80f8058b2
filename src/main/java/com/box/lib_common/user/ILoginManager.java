package com.box.lib_common.user;

/**
 * A sign-in way (Google, Facebook, phone). login starts it for a screen named in fromid[0], which
 * goes into the login report; loginMain starts it from the main screen.
 */
public interface ILoginManager {

    void login(String... fromid);

    void loginMain();

    void loginWithPhone(String phone);
}
