/*
 * Stand-in for Singular's attribution SDK com.singular.sdk.Singular (attribution is a service).
 * Written from its callers: impl/TopOnRewardVideoLoader calls adRevenue(adData) and
 * event(name, args). (com.singular.sdk.a_2 is the project's own event wrapper, under src/main/java.)
 * Nothing is sent anywhere; the calls only log.
 */
package com.singular.sdk;

import android.util.Log;

import java.util.Arrays;

public class Singular {

    private Singular() {
    }

    public static void adRevenue(SingularAdData adData) {
        Log.d("Singular", "stand-in: ad revenue " + adData);
    }

    public static void event(String name, Object... args) {
        Log.d("Singular", "stand-in: event " + name + " " + Arrays.toString(args));
    }
}
