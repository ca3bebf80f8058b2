/*
 * Checks for an app update and publishes the server's UpdateResult through getUpdateStatus.
 * checkUpdate runs the request on an IO thread, delivers on the main thread, and tracks it in a
 * CompositeSubscription that onCleared unsubscribes.
 */
package com.box.lib_award.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.SettingRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseViewModel;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import rx.Subscription;

public class SettingViewModel extends BaseViewModel {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private MutableLiveData<UpdateResult> mUpdateStatus = new MutableLiveData<>();
    private SettingRepository mSettingRepository;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        mSettingRepository = new SettingRepository(mContext);
    }

    public void checkUpdate() {

        Subscription sub = mSettingRepository.checkUpdate("check")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<UpdateResult>>() {
                    @Override
                    protected void onResponse(BaseEntity<UpdateResult> apiBaseEntity) {
                        // Posts whatever data the response carries, including null, so observers
                        // must handle a missing result.
                        mUpdateStatus.setValue(apiBaseEntity.getData());
                    }

                    // Failures are ignored, so getUpdateStatus keeps its previous value and
                    // observers get no notification.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                });

        mCompositeSubscription.add(sub);

        // The download_feedback preference is reset to "0" as soon as the check is started,
        // without waiting for the response; reading it first avoids a needless write when it is
        // already "0".
        if (!SharedPrefUtil.getString(mContext, "download_feedback","0").equals("0")) {
            SharedPrefUtil.saveString(mContext, "download_feedback", "0");
        }
    }

    public MutableLiveData<UpdateResult> getUpdateStatus() {
        return mUpdateStatus;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mCompositeSubscription.unsubscribe();
    }
}
