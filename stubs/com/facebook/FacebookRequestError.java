/*
 * Stand-in for Facebook's com.facebook.FacebookRequestError: what GraphResponse.getError() returns
 * for a failed Graph request. The callers only test it for null, and the stand-in "me" request
 * never fails, so it holds just a message.
 */
package com.facebook;

public class FacebookRequestError {

    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "FacebookRequestError{" + errorMessage + "}";
    }
}
