/*
 * Wraps the upstream producer for TakeSubscriber so the total ever requested never exceeds the
 * operator's limit. The AtomicLong keeps the running total granted, and a compare-and-set loop
 * lets concurrent request calls share it.
 */
package com.chartboost.heliumsdk.impl;

import java.util.concurrent.atomic.AtomicLong;

import rx.Producer;

class TakeProducer<T> implements Producer {
    final TakeSubscriber<T> subscriber;
    final Producer producer;
    final AtomicLong requested;

    TakeProducer(TakeSubscriber<T> subscriber, Producer producer) {
        this.subscriber = subscriber;
        this.producer = producer;
        this.requested = new AtomicLong(0);
    }
    
    @Override
    public void request(long n) {
        // Requests with n of zero or less, or made after the subscriber completed, are dropped.
        if (n > 0 && !subscriber.completed) {
            long r;
            do {
                r = requested.get();
                long remaining = subscriber.operator.limit - r;
                // Example: with limit 5 and 3 already requested, request(10) gives n2 = 2 and the
                // total becomes 5; any later request then gets n2 = 0 and stops.
                long n2 = Math.min(n, remaining);
                if (n2 == 0) {
                    break;
                }
                // If another thread changed the total between the read and this swap, the loop
                // reads it again and recomputes n2.
                if (requested.compareAndSet(r, r + n2)) {
                    producer.request(n2);
                    break;
                }
            } while (true);
        }
    }
}
