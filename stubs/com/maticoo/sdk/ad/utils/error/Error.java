/*
 * Stand-in for Maticoo's com.maticoo.sdk.ad.utils.error.Error, written from its caller
 * (impl/BannerAdLoader), which logs getMessage(). The stand-in banner never fails, so nothing
 * makes one.
 */
package com.maticoo.sdk.ad.utils.error;

public class Error {

    private final int code;
    private final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", message=" + message + "}";
    }
}
