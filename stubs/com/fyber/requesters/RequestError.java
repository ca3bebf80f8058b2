/*
 * Stand-in for the Fyber offer-wall SDK's com.fyber.requesters.RequestError, written from its
 * callers (AwardWebFragment's RequestCallback and impl/SdkCredentials): the error a request
 * answers with before Fyber is started, with its description.
 */
package com.fyber.requesters;

public enum RequestError {
    SDK_NOT_STARTED("The SDK has not been started yet; call Fyber.with(...).start() first.");

    private final String description;

    RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
