/*
 * Stand-in for Facebook's com.facebook.FacebookSdk (sign-in is a service). Written
 * from its callers EntranceLangActivity and GameLoginActivity: the auto-init flag, full
 * initialisation and the app-events flag. There is nothing to start; only the flags are kept.
 */
package com.facebook;

public final class FacebookSdk {

    private static volatile boolean autoInitEnabled;
    private static volatile boolean fullyInitialized;
    private static volatile boolean autoLogAppEventsEnabled;

    private FacebookSdk() {
    }

    public static boolean getAutoInitEnabled() {
        return autoInitEnabled;
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static boolean isFullyInitialized() {
        return fullyInitialized;
    }

    public static void fullyInitialize() {
        fullyInitialized = true;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }
}
