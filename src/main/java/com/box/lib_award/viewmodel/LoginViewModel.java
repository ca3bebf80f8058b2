/*
 * Exposes phone binding and third-party login results to the UI through LiveData. bindPhone runs
 * the repository request on an IO thread and publishes to getBindData on the main thread, while
 * syncWithServer hands the login to UserAccountManager and publishes the resulting User to
 * getUserData. Every request subscription is collected in one CompositeSubscription that onCleared
 * unsubscribes, so pending results stop arriving once the ViewModel is cleared.
 */
package com.box.lib_award.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.user.UserAccountManager;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Map;

import rx.Subscription;

public class LoginViewModel extends BaseViewModel {

    /**
     * Holds each in-flight request started by this ViewModel so they can all be cancelled together
     * in onCleared.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private MutableLiveData<BaseEntity> mBindData = new MutableLiveData<>();
    private MutableLiveData<User> mUserData = new MutableLiveData<>();
    private MutableLiveData<Map> mLoginGuidePop = new MutableLiveData<>();
    private UserDataRepository mUserDataRepository;


    public LoginViewModel(@NonNull Application application) {
        super(application);
        mUserDataRepository = new UserDataRepository(mContext);
    }


    /**
     * Observers of getBindData see three outcomes: a successful entity whose msg now carries the
     * bound phone, a fresh entity with succ false when the server reports failure or returns
     * nothing, and null when the request itself fails.
     */
    public void bindPhone(final String phone){

        Subscription sub = mUserDataRepository.bindPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity apiBaseEntity) {
                        if (apiBaseEntity != null && apiBaseEntity.isSucc()){
                            // The phone is copied into msg so observers can read which number was
                            // bound without keeping their own copy.
                            apiBaseEntity.setMsg(phone);
                            mBindData.setValue(apiBaseEntity);
                        } else {
                            BaseEntity baseEntity = new BaseEntity();
                            baseEntity.setSucc(false);
                            mBindData.setValue(baseEntity);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mBindData.setValue(null);
                    }
                });

        mCompositeSubscription.add(sub);
    }

    public MutableLiveData<BaseEntity> getBindData() {
        return mBindData;
    }

    public MutableLiveData<User> getUserData() {
        return mUserData;
    }

    public MutableLiveData<Map> getmLoginGuidePop() {
        return mLoginGuidePop;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancelling here stops request callbacks from writing to LiveData after the owner is
        // gone.
        mCompositeSubscription.unsubscribe();
    }

    /**
     * 跟后端同步三方登录的账号信息
     * @param activity
     * @param token
     * @param loginType
     */
    public void syncWithServer(Activity activity, String token, String loginType, String identityInfo, String phone) {
        Subscription sub = UserAccountManager.getInstance().login(activity, token, loginType, identityInfo, phone, null, null, new UserAccountManager.UserLoginCallback() {

            @Override
            public void onFailure() {
                // A null User on getUserData is the only signal observers get that the login
                // failed.
                mUserData.setValue(null);
            }

            @Override
            public void onSuccess(User user) {
                mUserData.setValue(user);
            }

        }, null);

        mCompositeSubscription.add(sub);
    }

}
