/*
 * Stand-in for Facebook's com.facebook.GraphRequest (sign-in is a service).
 * Written from its callers: FacebookLogin calls newMeRequest(token, callback) and executeAsync();
 * GameLoginActivity reads getAccessToken(). The "me" request answers on the main looper with the
 * test account as JSON: "id" (the token's user, i.e. the setting `stub.facebook.id`), "name" (the
 * setting `stub.facebook.name`, default Test User) and "email" (the setting `stub.facebook.email`,
 * default tester@example.com); the settings are Java system properties.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = new JSONObject();
                try {
                    me.put("id", accessToken.userId());
                    me.put("name", System.getProperty("stub.facebook.name", "Test User"));
                    me.put("email", System.getProperty("stub.facebook.email", "tester@example.com"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                if (callback != null) callback.onCompleted(me, new GraphResponse(GraphRequest.this, null));
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
