package com.singular.sdk;

/**
 * The app's event-log wrapper over Singular, called beside the ReportClient logs: b(name) logs an
 * event, c(name, value) an event with one value, d(name, k1, v1, k2, v2, ...) an event with
 * key-value pairs.
 */
public class a_2 {

    public static void b(String name) {
        Singular.event(name);
    }

    public static void c(String name, String value) {
        Singular.event(name, "value", value);
    }

    public static void d(String name, String... keyValuePairs) {
        Singular.event(name, (Object[]) keyValuePairs);
    }
}
