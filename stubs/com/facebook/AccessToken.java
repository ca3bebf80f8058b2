/*
 * Stand-in for Facebook's com.facebook.AccessToken, written from its callers: LoginResult carries
 * one, GraphRequest.newMeRequest takes one, and GameLoginActivity reads getToken() for the
 * profile picture URL. The stand-in token is made from the test account (see LoginActivity).
 */
package com.facebook;

public class AccessToken {

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    String userId() {
        return userId;
    }
}
