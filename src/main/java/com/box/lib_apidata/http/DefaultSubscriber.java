/*
 * Adapts an RxJava Subscriber into two callbacks: each emitted item goes to onResponse, and each
 * error is reduced to one exception and passed to onFailure. Completion does nothing, so
 * subclasses only ever see values and failures.
 */
package com.box.lib_apidata.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class DefaultSubscriber<T> extends Subscriber<T> {

    protected DefaultSubscriber() {
    }

    protected abstract void onResponse(T t);

    protected abstract void onFailure(Exception e);

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        // tmp ends up as the throwable whose cause is the root cause
        Throwable tmp = throwable;
        // The loop only follows getCause. For a throwable with no cause, tmp stays the original,
        // and for a chain A→B→C it stops with tmp = B.
        while (throwable.getCause() != null) {
            tmp = throwable;
            throwable = throwable.getCause();
        }
        // Every branch ends in the same onFailure call. The checks only pick the cast, so
        // subclasses tell the kinds apart with their own instanceof tests.
        if (tmp instanceof HttpException) {
            onFailure((HttpException) tmp);
        } else if (tmp instanceof SocketTimeoutException) {
            onFailure((SocketTimeoutException) tmp);
        } else if (tmp instanceof JsonParseException || tmp instanceof JSONException ||
                tmp instanceof ParseException) {
            onFailure((Exception) tmp);
        } else if (tmp instanceof UnknownHostException) {
            onFailure((UnknownHostException) tmp);
        } else {
            onFailure((Exception) tmp);
        }
    }

    @Override
    public void onNext(T t) {
        // Each emitted item is forwarded as-is.
        onResponse(t);
    }
}
