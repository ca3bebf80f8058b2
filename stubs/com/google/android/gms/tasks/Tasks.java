/*
 * Stand-in for Play services' com.google.android.gms.tasks.Tasks: makes the completed tasks that
 * the sign-in, SMS retriever and Firebase Messaging stand-ins answer with.
 */
package com.google.android.gms.tasks;

public class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<>(null, e);
    }
}
