/*
 * Passes at most operator.limit items to the child, then completes the child and unsubscribes from
 * upstream. The completed flag stops a second terminal event from reaching the child, and
 * TakeProducer reads it to refuse requests once finished. setProducer gives the child a
 * TakeProducer, so the child's requests are capped to the same limit.
 */
package com.chartboost.heliumsdk.impl;

import rx.Producer;
import rx.Subscriber;

class TakeSubscriber<T> extends Subscriber<T> {

    final Subscriber<? super T> child;
    final OperatorTake<T> operator;
    
    /**
     * Counts every onNext received while subscribed, even those past the limit.
     */
    int count;
    boolean completed;

    TakeSubscriber(OperatorTake<T> operator, Subscriber<? super T> child) {
        this.operator = operator;
        this.child = child;
    }

    @Override
    public void onCompleted() {
        if (!completed) {
            completed = true;
            child.onCompleted();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!completed) {
            completed = true;
            try {
                child.onError(e);
            } finally {
                // Runs in finally so upstream is released even if the child's onError throws.
                unsubscribe();
            }
        }
    }

    @Override
    public void onNext(T i) {
        if (!isUnsubscribed()) {
            int c = count++;
            int _limit = operator.limit;
            if (c < _limit) {
                // Example: with limit 2, the first item gives c = 0 and count 1, so stop is false;
                // the second gives c = 1 and count 2, so the child gets the item, then
                // onCompleted, then the unsubscribe.
                boolean stop = count == _limit;
                child.onNext(i);
                
                if (stop && !completed) {
                    completed = true;
                    try {
                        child.onCompleted();
                    } finally {
                        unsubscribe();
                    }
                }
            }
        }
    }
    @Override
    public void setProducer(Producer produce) {
        // The child receives the wrapper, not the upstream producer, so its requests pass through
        // the limit check.
        child.setProducer(new TakeProducer<T>(this, produce));
    }
}
