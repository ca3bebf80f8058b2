/*
 * Loads an author's home page from UserDataRepository off the main thread and posts the author and
 * their items to two LiveData on the main thread. queryUserInfo is the only call that fills them,
 * and an unsuccessful or data-less answer leaves both as they were. Every request's subscription
 * goes into one composite, which onCleared unsubscribes.
 */
package com.box.module_user.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.UserInfoResult;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_common.base.BaseViewModel;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * An author's home page: who they are (getUserData, with the follower count) and what they
 * published (getItemsData). Only a successful answer is posted.
 */
public class UserViewModel extends BaseViewModel {

    /**
     * Holds each request's subscription so onCleared can cancel whatever is still running; once a
     * CompositeSubscription is unsubscribed, anything added later is unsubscribed at once.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final MutableLiveData<User> mUserData = new MutableLiveData<>();
    private final MutableLiveData<List<NewsFeedItem>> mItemsData = new MutableLiveData<>();
    private final UserDataRepository mUserDataRepository;

    public UserViewModel(@NonNull Application application) {
        super(application);
        // Built after super(application) has run, so the base class's mContext is available.
        mUserDataRepository = new UserDataRepository(mContext);
    }

    public void queryUserInfo(String pid) {
        Subscription sub = mUserDataRepository.getUserHomePageInfo(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<UserInfoResult>>() {
                    @Override
                    protected void onResponse(BaseEntity<UserInfoResult> response) {
                        // Both values come from the same answer, so observers get the author and
                        // their item list as a pair; any other answer posts neither.
                        if (response != null && response.isSucc() && response.getData() != null) {
                            mUserData.setValue(response.getData().getUser());
                            mItemsData.setValue(response.getData().getItems());
                        }
                    }

                    // A network failure is dropped: observers get no value and keep whatever the
                    // last successful answer posted.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mSubscriptions.add(sub);
    }

    public MutableLiveData<User> getUserData() {
        return mUserData;
    }

    public MutableLiveData<List<NewsFeedItem>> getItemsData() {
        return mItemsData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mSubscriptions.unsubscribe();
    }
}
