/*
 * Checks for an app update and loads the user's feedback list through SettingRepository,
 * publishing each result to its own LiveData for the UI. Both requests run on the io scheduler,
 * deliver on the main thread, and register their subscriptions in one CompositeSubscription that
 * onCleared cancels. checkUpdate also resets a stored "download_feedback" flag to "0".
 */
package com.box.module_setting.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Feedback;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.SettingRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseViewModel;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import rx.Subscription;

public class SettingViewModel extends BaseViewModel {


    private CompositeSubscription mCompositeSubscription;

    private MutableLiveData<UpdateResult> mUpdateStatus;
    private MutableLiveData<List<Feedback>> mFeedBackList;
    private SettingRepository mSettingRepository;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        mCompositeSubscription = new CompositeSubscription();
        mUpdateStatus = new MutableLiveData<>();
        mFeedBackList = new MutableLiveData<>();
        mSettingRepository = new SettingRepository(mContext);

    }

    /**
     * The preference reset below runs right after the request is subscribed, not after it returns,
     * so it happens whether the check succeeds or fails.
     */
    public void checkUpdate() {
        Subscription subscription = mSettingRepository.checkUpdate("check")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<UpdateResult>>() {
                    @Override
                    protected void onResponse(BaseEntity<UpdateResult> updateResultBaseEntity) {
                        mUpdateStatus.setValue(updateResultBaseEntity.getData());
                    }

                    // A failure leaves mUpdateStatus unchanged, so observers receive nothing at
                    // all, rather than null, when the check fails.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
        // The write is skipped when the flag already holds "0", which is also the default returned
        // when the flag was never stored.
        if (!SharedPrefUtil.getString(mContext, "download_feedback", "0").equals("0")) {
            SharedPrefUtil.saveString(mContext, "download_feedback", "0");
        }
    }


    public MutableLiveData<UpdateResult> getUpdateStatus() {
        return mUpdateStatus;
    }


    public void getUserFeedback() {
        Subscription subscription = mSettingRepository.queryFeedbackList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<Feedback>>>() {


                    @Override
                    protected void onFailure(Exception e) {
                        // Unlike checkUpdate, a failure here posts null, and a null getData from a
                        // response is also passed through, so observers must handle null.
                        mFeedBackList.setValue(null);
                    }

                    @Override
                    protected void onResponse(BaseEntity<List<Feedback>> listBaseEntity) {
                        mFeedBackList.setValue(listBaseEntity.getData());
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<List<Feedback>> getmFeedBackList() {
        return mFeedBackList;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Unlike clear, unsubscribe leaves the composite permanently unsubscribed, so any request
        // started after this point is cancelled as soon as it is added.
        mCompositeSubscription.unsubscribe();
    }


}
