package com.box.lib_common.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the app's view models. mContext is the application, so a model that outlives a screen
 * holds no Activity; it is set before the subclass's field initializers run, which create their
 * repositories from it.
 */
public class BaseViewModel extends AndroidViewModel {

    protected Context mContext;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        mContext = application;
    }
}
