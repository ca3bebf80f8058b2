package com.box.lib_apidata.http;

/**
 * The subscriber the Mkit modules use: the same routing as DefaultSubscriber, onNext to
 * onResponse and any error, reduced to its cause, to onFailure.
 */
public abstract class MkitSubscriber<T> extends DefaultSubscriber<T> {

    protected MkitSubscriber() {
    }
}
