package com.chartboost.heliumsdk.impl;

import androidx.lifecycle.Lifecycle;

/**
 * The lifecycle event that {@link g0} binds a stream to.
 */
public enum h0 {
    ON_DESTROYED(Lifecycle.Event.ON_DESTROY);

    final Lifecycle.Event event;

    h0(Lifecycle.Event event) {
        this.event = event;
    }
}
