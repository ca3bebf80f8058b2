/*
 * Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging (push delivery is a
 * service), written from its caller FcmTopicManager: getInstance(),
 * subscribeToTopic and unsubscribeFromTopic, which log and answer with a task that has succeeded.
 * Pushes are not sent by topic here; a run sends them to the service (see FirebaseMessagingService).
 */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        Log.d("FirebaseMessaging", "stand-in: subscribed to " + topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Log.d("FirebaseMessaging", "stand-in: unsubscribed from " + topic);
        return Tasks.forResult(null);
    }
}
