package com.chartboost.heliumsdk.impl;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus. One instance per process ({@link #a()}); {@link #b(Object)} hands an event to
 * every subscriber listening for its type at that moment. Nothing is kept for later subscribers.
 */
public class i0 {

    private static volatile i0 sInstance;

    /**
     * Serialized, so events posted from several threads reach each subscriber one at a time.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    private i0() {
    }

    public static i0 a() {
        if (sInstance == null) {
            synchronized (i0.class) {
                if (sInstance == null) {
                    sInstance = new i0();
                }
            }
        }
        return sInstance;
    }

    /**
     * Posts an event; it is delivered on the posting thread unless the subscriber switches threads.
     */
    public void b(Object event) {
        mBus.onNext(event);
    }

    /**
     * The events of one type, e.g. {@code a(k0.class)} for the app's {@link k0} events.
     */
    public <T> Observable<T> a(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
