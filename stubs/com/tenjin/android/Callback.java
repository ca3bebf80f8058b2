/*
 * Stand-in for Tenjin's com.tenjin.android.Callback, written from its caller (DeepLinkUtils): the
 * deferred deep-link answer, i.e. whether a Tenjin link was clicked, whether this is the first
 * session, and the link's parameters.
 */
package com.tenjin.android;

import java.util.Map;

public interface Callback {

    void onSuccess(boolean clickedTenjinLink, boolean isFirstSession, Map<String, String> data);
}
