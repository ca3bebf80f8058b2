/*
 * Stand-in for Facebook's com.facebook.login.LoginResult, written from its caller (FacebookLogin),
 * which reads getAccessToken().
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
