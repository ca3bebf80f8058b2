/*
 * Stand-in for Facebook's com.facebook.CallbackManager (sign-in is a service).
 * Written from its callers, the login activities: CallbackManager.Factory.create(), and
 * onActivityResult(requestCode, resultCode, data), to which they pass every activity result.
 * LoginManager.registerCallback registers the login callback here under the login request code;
 * a result under that code goes to it, any other is not this manager's (false).
 */
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public class CallbackManager {

    private final SparseArray<Callback> callbacks = new SparseArray<>();

    private CallbackManager() {
    }

    /** Registers (or replaces) the handler of the results under requestCode. */
    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    /** The handler of one kind of activity result. */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public static class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
