/*
 * Second login entry point: a lazily created singleton with its own UserDataRepository. It calls
 * the same repository login as UserAccountManager but places accountData where UserAccountManager
 * passes the avatar and loginType where it passes utype, with null coordinates. Results arrive on
 * the main thread. The response data goes to the callback, followed by a login_success_award event
 * without a user. Request failures call onFailure.
 */
package com.box.lib_common.user;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_common.base.BaseApplication;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import rx.Subscription;

public class VidcastUserAccountManager {

    /**
     * Built separately from UserAccountManager's repository, from the application context.
     */
    private UserDataRepository repository = new UserDataRepository(BaseApplication.getApplication());


    private static class InstanceHolder {
        static final VidcastUserAccountManager instance = new VidcastUserAccountManager();
    }

    public static VidcastUserAccountManager getInstance() {
        return InstanceHolder.instance;
    }

    public Subscription login(String accountData, String loginType, String pid, String nickname, AccountManagerCallback accountCallback) {
        return repository.login(pid, nickname, accountData, loginType, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {
                    @Override
                    protected void onResponse(BaseEntity<User> response) {
                        // Unlike UserAccountManager.login, no response code or success flag is
                        // checked; whatever getData returns is passed on. The event is posted only
                        // when a callback was given.
                        if (accountCallback != null) {
                            accountCallback.onSuccess(response.getData());
                            i0.a().b(new k0("login_success_award"));

                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (accountCallback != null) {
                            accountCallback.onFailure();
                        }
                    }
                });
    }

    public interface AccountManagerCallback {
        void onSuccess(Object data);

        void onFailure();
    }

}
