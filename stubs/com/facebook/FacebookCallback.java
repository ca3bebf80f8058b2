/*
 * Stand-in for Facebook's com.facebook.FacebookCallback, written from its caller (FacebookLogin),
 * which implements these three callbacks for the login result.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
