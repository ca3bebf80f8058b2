/*
 * Stand-in for Facebook's com.facebook.GraphResponse, written from its callers: FacebookLogin
 * tests getError() for null, GameLoginActivity reads getRequest().getAccessToken().
 */
package com.facebook;

public class GraphResponse {

    private final GraphRequest request;
    private final FacebookRequestError error;

    GraphResponse(GraphRequest request, FacebookRequestError error) {
        this.request = request;
        this.error = error;
    }

    public GraphRequest getRequest() {
        return request;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
