package com.chartboost.heliumsdk.impl;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The gallery's own bus, apart from the app's {@link i0}: its pages post {@link h2} events
 * ({@link #b(Object)}) and the gallery screen listens ({@link #c(Class)}). One instance per process
 * ({@link #a()}); nothing is kept for later subscribers.
 */
public class i2 {

    private static volatile i2 sInstance;

    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    private i2() {
    }

    public static i2 a() {
        if (sInstance == null) {
            synchronized (i2.class) {
                if (sInstance == null) {
                    sInstance = new i2();
                }
            }
        }
        return sInstance;
    }

    /**
     * Delivered on the posting thread.
     */
    public void b(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> c(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
