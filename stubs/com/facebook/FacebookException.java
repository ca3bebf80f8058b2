/*
 * Stand-in for Facebook's com.facebook.FacebookException: the error FacebookCallback.onError
 * receives (the callers read getMessage()).
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
