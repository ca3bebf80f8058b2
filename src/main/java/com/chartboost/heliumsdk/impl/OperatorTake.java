package com.chartboost.heliumsdk.impl;

import rx.Observable;
import rx.Subscriber;

/**
 * Returns an Observable that emits only the first {@code count} items emitted by the
 * source Observable. If the source emits fewer than {@code count}
 * items then all of its items are emitted.
 * 
 * @param <T>
 *            the value type of the source and result
 */
public final class OperatorTake<T> implements Observable.Operator<T, T> {
    /**
     * Upper bound on items forwarded. The constructor rejects negatives, so zero is the smallest
     * value.
     */
    final int limit;

    /**
     * @param limit the maximum number of items to emit
     */
    public OperatorTake(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("limit >= 0 required but it was " + limit);
        }
        this.limit = limit;
    }
    
    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {
        TakeSubscriber<T> parent = new TakeSubscriber<T>(this, child);
        // With a zero limit the child completes at once and the parent is unsubscribed before any
        // item can arrive.
        if (limit == 0) {
            child.onCompleted();
            parent.unsubscribe();
        }
        // Unsubscribing the child therefore also unsubscribes the upstream parent.
        child.add(parent);

        return parent;
    }
}
