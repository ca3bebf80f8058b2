/*
 * Asks the server, off the main thread, whether the user follows an author, and follows or
 * unfollows one; the answers are posted on the main thread. followStatus posts only the data of a
 * successful answer, so a failure leaves getFollowStatus unchanged. requireSub posts on every
 * outcome, so each request gets an answer on getSubStatus, with null marking failure. Both calls
 * pass the app path from APPPathUtils, and every subscription goes into one composite that
 * onCleared unsubscribes.
 */
package com.box.module_user.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.APPPathUtils;
import com.box.lib_common.base.BaseViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Following an author: whether the user follows them (getFollowStatus: 1 or 0), and following or
 * unfollowing (getSubStatus: the act done, null when it failed).
 */
public class WeMediaViewModel extends BaseViewModel {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final MutableLiveData<Integer> mFollowStatus = new MutableLiveData<>();
    private final MutableLiveData<String> mSubStatus = new MutableLiveData<>();

    public WeMediaViewModel(@NonNull Application application) {
        super(application);
    }

    public void followStatus(String pid) {
        Subscription sub = ApiClient.getService(mContext).followStatus(APPPathUtils.getAppPath(), pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Integer>>() {
                    @Override
                    protected void onResponse(BaseEntity<Integer> response) {
                        // An unsuccessful or failed check posts nothing; a successful one posts
                        // the data exactly as sent, which may itself be null.
                        if (response != null && response.isSucc()) {
                            mFollowStatus.setValue(response.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mSubscriptions.add(sub);
    }

    /**
     * act is "sub" to follow the author pid, "unsub" to unfollow.
     */
    public void requireSub(String act, String pid) {
        // The act string goes to the server as given; this method does not check it against sub or
        // unsub.
        Subscription sub = ApiClient.getService(mContext).requireSub(APPPathUtils.getAppPath(), act, pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<String>>() {
                    @Override
                    protected void onResponse(BaseEntity<String> response) {
                        // Null stands both for a refused request and, below, for a network
                        // failure, so an observer cannot tell the two apart; a successful answer
                        // with null data also reads as a failure.
                        mSubStatus.setValue(response != null && response.isSucc() ? response.getData() : null);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mSubStatus.setValue(null);
                    }
                });
        mSubscriptions.add(sub);
    }

    public MutableLiveData<Integer> getFollowStatus() {
        return mFollowStatus;
    }

    public MutableLiveData<String> getSubStatus() {
        return mSubStatus;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels requests still in flight so no value is delivered after the model is cleared.
        mSubscriptions.unsubscribe();
    }
}
