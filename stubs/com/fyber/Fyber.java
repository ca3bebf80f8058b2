/*
 * Stand-in for the Fyber offer-wall SDK's com.fyber.Fyber (an ad network is a service).
 * Written from its caller AwardWebFragment: Fyber.with(appId, activity),
 * withUserId, withSecurityToken, start() -> Settings, and Settings.updateUserId. start() marks
 * the SDK started, which OfferWallRequester checks.
 */
package com.fyber;

import android.app.Activity;
import android.util.Log;

public class Fyber {

    private static volatile boolean started;

    private final String appId;
    private String userId;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    /** Whether start() has run in this process (read by the stand-in OfferWallRequester). */
    public static boolean isStarted() {
        return started;
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        return this;
    }

    public Settings start() {
        started = true;
        Log.d("Fyber", "stand-in: started app " + appId + " for user " + userId);
        return new Settings();
    }

    public static class Settings {

        private Settings() {
        }

        public Settings updateUserId(String userId) {
            Log.d("Fyber", "stand-in: user " + userId);
            return this;
        }
    }
}
