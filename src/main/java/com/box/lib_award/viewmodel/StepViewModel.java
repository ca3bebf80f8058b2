/*
 * Drives the pedometer screen: converting steps, loading the step ranking, and syncing step
 * history and the conversion configuration with the server. Each request runs on an IO thread,
 * delivers on the main thread through MkitSubscriber and is added to one CompositeSubscription
 * that onCleared unsubscribes. The constructor starts initConvertConfig immediately, so
 * getStepConvertConfig and getStepsData may be filled before the UI asks for anything;
 * requestStepsData instead publishes the local history from SensorStepCache synchronously.
 */
package com.box.lib_award.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.cache.SensorStepCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.entities.pedometer.StepConvertResult;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.PedometerRepository;
import com.box.lib_common.base.BaseViewModel;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import rx.Subscription;

public class StepViewModel extends BaseViewModel {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Step values as strings, written both by initConvertConfig and by requestStepsData, so
     * whichever runs last decides what observers see.
     */
    private MutableLiveData<List<String>> mStepsData = new MutableLiveData<>();
    private MutableLiveData<Integer> mConvertResult = new MutableLiveData<>();
    private MutableLiveData<StepConvertInfo> mStepConvertConfig = new MutableLiveData<>();
    private MutableLiveData<List<StepRank>> mStepRank = new MutableLiveData<>();
    private final PedometerRepository mPedometerRepository;


    public StepViewModel(@NonNull Application application) {
        super(application);
        // The repository must exist before initConvertConfig runs, because that call uses it
        // straight away.
        mPedometerRepository = new PedometerRepository(mContext);
        initConvertConfig();

    }

    /**
     * Publishes the number of steps converted, or 0 for any failure; for example converting 500
     * steps yields 500 when the server reports isSuccess() == 1 and 0 otherwise, so observers
     * cannot tell a rejected request from a network error.
     */
    public void covertSteps(int steps){

        Subscription sub = mPedometerRepository.convertSteps("",steps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<StepConvertResult>>() {
                    @Override
                    protected void onResponse(BaseEntity<StepConvertResult> apiBaseEntity) {

                        if (apiBaseEntity.getData().isSuccess() == 1){
                            mConvertResult.setValue(steps);
                        } else {
                            mConvertResult.setValue(0);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mConvertResult.setValue(0);
                    }
                });

        mCompositeSubscription.add(sub);

    }

    public MutableLiveData<Integer> getConvertResult() {
        return mConvertResult;
    }

    public MutableLiveData<StepConvertInfo> getStepConvertConfig() {
        return mStepConvertConfig;
    }

    public MutableLiveData<List<StepRank>> getStepRankResult() {
        return mStepRank;
    }

    public void getStepRanks(){
        Subscription sub = mPedometerRepository.getStepRanks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<StepRank>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<StepRank>> apiBaseEntity) {
                        // Empty or unsuccessful responses leave the list untouched, so observers
                        // are not notified.
                        if (apiBaseEntity.isSucc() && apiBaseEntity.getData() != null && apiBaseEntity.getData().size() > 0){
                            // Results accumulate across calls: the current list is extended in
                            // place, so a first call returning 10 ranks and a second returning 10
                            // more leaves 20 in the same list object before setValue notifies
                            // observers.
                            List<StepRank> stepRanks = mStepRank.getValue();
                            if (stepRanks == null){
                                stepRanks = apiBaseEntity.getData();
                            } else {
                                stepRanks.addAll(apiBaseEntity.getData());
                            }
                            mStepRank.setValue(stepRanks);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failure clears the accumulated ranks, so the next successful call
                        // starts a new list.
                        mStepRank.setValue(null);
                    }
                });
        mCompositeSubscription.add(sub);
    }


    public MutableLiveData<List<String>> getStepsData() {
        return mStepsData;
    }

    /**
     * 从后端同步数据设置转步数配置
     */
    public void initConvertConfig() {

        Subscription sub = mPedometerRepository.getConvertInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<StepConvertInfo>>() {

                    @Override
                    protected void onResponse(BaseEntity<StepConvertInfo> apiBaseEntity) {

                        // Server step records are handed to SensorStepCache first; only when it
                        // returns a non-empty list are the server's stepNum values appended after
                        // it, so the published list holds the cache's entries followed by one
                        // string per server record.
                        if (apiBaseEntity.getData().getDetailDTOList() != null){
                            List<String> steps = SensorStepCache.syncStepData(mContext, apiBaseEntity.getData().getDetailDTOList());
                            if (steps != null && steps.size() > 0){

                                List<StepConvertInfo.StepRecord> stepRecordList = apiBaseEntity.getData().getDetailDTOList();
                                for (StepConvertInfo.StepRecord stepRecord : stepRecordList) {
                                    steps.add(String.valueOf(stepRecord.getStepNum()));
                                }

                                mStepsData.setValue(steps);
                            }
                        }

                        // The whole StepConvertInfo is published, but only when it carries a
                        // conversion rule.
                        if (apiBaseEntity.getData().getStepConvRuleDTO() != null) {
                            mStepConvertConfig.setValue(apiBaseEntity.getData());
                        }
                    }

                    // Failures are ignored, leaving both LiveData values unchanged.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                });

        mCompositeSubscription.add(sub);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mCompositeSubscription.unsubscribe();
    }

    public void requestStepsData() {
        mStepsData.setValue(SensorStepCache.getHistoryData(mContext));
    }


}
