/*
 * Stand-in for Play services' com.google.android.gms.common.api.Api: a named API that a
 * GoogleApiClient is built with (the callers pass Auth.CREDENTIALS_API).
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
