/*
 * Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage (push delivery is a service),
 * written from its caller MyGcmListenerService, which reads getData(). The
 * stand-in FirebaseMessagingService makes one from the extras of the intent a run sends.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    /** A data message holding every extra of the bundle as a string (a null bundle: no data). */
    public RemoteMessage(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                data.put(key, value == null ? null : String.valueOf(value));
            }
        }
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }
}
