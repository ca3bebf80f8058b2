package com.box.lib_apidata.http;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * A LiveData observer that hands each value to onDataChanged (null included) and an exception
 * thrown while handling it to onError, so one bad value does not crash the screen.
 */
public abstract class LifecycleObserver<T> implements Observer<T> {

    @Override
    public void onChanged(@Nullable T t) {
        try {
            onDataChanged(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    protected abstract void onDataChanged(@Nullable T data);

    protected abstract void onError(Exception e);
}
