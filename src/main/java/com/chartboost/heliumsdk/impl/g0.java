package com.chartboost.heliumsdk.impl;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

/**
 * Binds a stream to a lifecycle: {@code .compose(g0.b(this, h0.ON_DESTROYED))} unsubscribes the
 * request when the screen is destroyed, so no callback reaches a dead screen.
 */
public class g0 {

    public static <T> Observable.Transformer<T, T> b(LifecycleOwner owner, h0 event) {
        return source -> source.takeUntil(lifecycleEvent(owner, event));
    }

    /**
     * Emits once when the owner reaches the event. Must be subscribed on the main thread, as the
     * lifecycle wants; an owner already destroyed emits at once for ON_DESTROYED.
     */
    private static Observable<h0> lifecycleEvent(LifecycleOwner owner, h0 event) {
        return Observable.create(subscriber -> {
            Lifecycle lifecycle = owner.getLifecycle();
            if (event == h0.ON_DESTROYED && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                subscriber.onNext(event);
                subscriber.onCompleted();
                return;
            }
            LifecycleEventObserver observer = (source, e) -> {
                if (e == event.event && !subscriber.isUnsubscribed()) {
                    subscriber.onNext(event);
                    subscriber.onCompleted();
                }
            };
            lifecycle.addObserver(observer);
            subscriber.add(Subscriptions.create(() -> AndroidSchedulers.mainThread().createWorker()
                    .schedule(() -> lifecycle.removeObserver(observer))));
        });
    }
}
