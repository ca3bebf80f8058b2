package com.chartboost.heliumsdk.impl;

import android.text.TextUtils;

/**
 * Version names compared part by part as numbers, e.g. "1.10.0" is above "1.9.2"; a missing part
 * counts as 0, and the digits of a part are read up to its first non-digit ("2-beta" is 2).
 */
public class VersionCompare {

    /**
     * Above 0 when version is newer than current, 0 when equal, below 0 when older. An empty
     * version asks for nothing and counts as equal.
     */
    public static int compare(String version, String current) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        String[] a = version.trim().split("\\.");
        String[] b = current == null ? new String[0] : current.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = Long.compare(part(a, i), part(b, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        String part = parts[index];
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
