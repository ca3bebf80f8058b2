package com.box.module_user.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.otp.OtpBean2;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_common.user.AwardUserLoginCallback;
import com.box.lib_common.user.UserAccountManager;
import com.box.module_user.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The login screens' model: lib_award's LoginViewModel (the user LiveData, phone binding) plus
 * what module_user's screens call on it: the login sync with the award callback, and the phone
 * OTP (send a code to a number, verify the typed code) at the SMS service.
 */
public class LoginViewModel extends com.box.lib_award.viewmodel.LoginViewModel {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final MutableLiveData<OtpBean2> mPhoneNumState = new MutableLiveData<>();
    private final MutableLiveData<OtpBean2> mVerifyState = new MutableLiveData<>();
    /**
     * UserAccountManager holds its login callback only weakly, so the model keeps it until the
     * answer comes.
     */
    private UserAccountManager.UserLoginCallback mLoginCallback;

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Logs the account (id of login type type) in at the server. getUserData gets the stored user
     * on success and null on failure; callback hears of the award account that follows.
     */
    public void syncWithServer(Activity activity, String nickname, String avatar, String id, String type,
                               String cntry, String operator, AwardUserLoginCallback callback) {
        mLoginCallback = new UserAccountManager.UserLoginCallback() {
            @Override
            public void onSuccess(User user) {
                getUserData().setValue(user);
            }

            @Override
            public void onFailure() {
                getUserData().setValue(null);
            }
        };
        Subscription sub = UserAccountManager.getInstance().login(activity, id, nickname, avatar, type, cntry, operator,
                mLoginCallback, callback);
        mSubscriptions.add(sub);
    }

    /**
     * Asks the SMS service to send a code to msisdn (country code and number, no "+"). A failed
     * request comes back as a bean that is not "MESSAGE_SENT", with the network error as message.
     */
    public void sendPhoneNumber(String msisdn) {
        Subscription sub = ApiClient.getSmsService(mContext).sendPin(msisdn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<OtpBean2>() {
                    @Override
                    protected void onResponse(OtpBean2 otpBean) {
                        mPhoneNumState.setValue(otpBean);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        OtpBean2 failed = new OtpBean2();
                        failed.setMsisdn(msisdn);
                        failed.setMessage(mContext.getString(R.string.network_error));
                        mPhoneNumState.setValue(failed);
                    }
                });
        mSubscriptions.add(sub);
    }

    /**
     * Checks the code the user typed for the code pinId. A failed request comes back as a bean that
     * is not verified.
     */
    public void sendVerifyCode(String pinId, String code) {
        Subscription sub = ApiClient.getSmsService(mContext).verifyPin(pinId, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<OtpBean2>() {
                    @Override
                    protected void onResponse(OtpBean2 otpBean) {
                        mVerifyState.setValue(otpBean);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        OtpBean2 failed = new OtpBean2();
                        failed.setPinId(pinId);
                        failed.setVerified(false);
                        mVerifyState.setValue(failed);
                    }
                });
        mSubscriptions.add(sub);
    }

    public MutableLiveData<OtpBean2> getmPhoneNumState() {
        return mPhoneNumState;
    }

    public MutableLiveData<OtpBean2> getmVerifyState() {
        return mVerifyState;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mSubscriptions.unsubscribe();
    }
}
