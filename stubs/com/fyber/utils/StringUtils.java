/*
 * Stand-in for the Fyber offer-wall SDK's com.fyber.utils.StringUtils, written from its caller
 * (impl/SdkCredentials): empty checks and a null-safe trim.
 */
package com.fyber.utils;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean nullOrEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean notNullNorEmpty(String s) {
        return !nullOrEmpty(s);
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
