package com.chartboost.heliumsdk.impl;

import java.util.List;

/**
 * A base class for searching an element from a list.
 */
public abstract class BaseListSearch<T> {
    // Always throws a NullPointerException.
    public final int getItem(int index) {
        throw null;
    }

    /**
     * The subclass decides how key is matched against items and what a miss returns.
     */
    public abstract int search(List<? extends T> items, int key);
}
