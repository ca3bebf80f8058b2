/*
 * Stand-in for Play services' com.google.android.gms.common.util.CollectionUtils, written from its
 * caller (WebActionHelper): isEmpty(collection) is true for null or empty.
 */
package com.google.android.gms.common.util;

import java.util.Collection;

public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
