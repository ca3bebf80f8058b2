package com.box.lib_common.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_common.base.BaseViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The coin task of a push or a page that every base screen holds: it asks the award server whether
 * a task pays (taskConfig) and completes it (getTaskDone). Answers that are not a success are not
 * posted, so observers only see tasks the server confirmed.
 */
public class AwardViewModel extends BaseViewModel {
    private final MutableLiveData<TaskConfig> mTaskConfig = new MutableLiveData<>();
    private final MutableLiveData<TaskDone> mTaskDone = new MutableLiveData<>();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public AwardViewModel(@NonNull Application application) {
        super(application);
    }

    public void taskConfig(String source, int popup, int page, int ptype, int atype) {
        Subscription subscription = ApiClient.getAwardService(mContext).taskConf(source, popup, page, ptype, atype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<TaskConfig>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskConfig> response) {
                        if (response != null && response.isSucc()) {
                            mTaskConfig.setValue(response.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void getTaskDone(String taskId, String source, int page) {
        Subscription subscription = ApiClient.getAwardService(mContext).taskDone(taskId, source, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<TaskDone>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskDone> response) {
                        if (response != null && response.isSucc()) {
                            mTaskDone.setValue(response.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mSubscriptions.add(subscription);
    }

    public MutableLiveData<TaskConfig> getTaskConfig() {
        return mTaskConfig;
    }

    public MutableLiveData<TaskDone> getmTaskDone() {
        return mTaskDone;
    }

    @Override
    protected void onCleared() {
        mSubscriptions.unsubscribe();
        super.onCleared();
    }
}
