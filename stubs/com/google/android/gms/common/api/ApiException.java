/*
 * Stand-in for Play services' com.google.android.gms.common.api.ApiException: the failure that
 * Task.getResult(ApiException.class) throws in GoogleLogin when sign-in did not complete. Made by
 * the stand-in GoogleSignIn for a result without an account.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
