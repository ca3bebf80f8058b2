/*
 * Fetches a survey response from an external API repository and exposes it through one LiveData,
 * holding the bean on success or null on failure.
 */
package com.box.lib_award.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.Yuno.SurveyResponse;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.ExternalAPIRespositary;
import com.box.lib_common.base.BaseViewModel;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExternalAPIViewmodel extends BaseViewModel {

    private MutableLiveData<SurveyResponse> mSurveyData = new MutableLiveData<SurveyResponse>();

    ExternalAPIRespositary mDataRepository = new ExternalAPIRespositary(mContext);
    public ExternalAPIViewmodel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<SurveyResponse> getmSurveyData() {
        return mSurveyData;
    }

    /**
     * observeOn is written before subscribeOn; in RxJava subscribeOn still moves the request to
     * the io scheduler wherever it sits, and observeOn moves delivery to the main thread for
     * setValue.
     */
    public void queryYunoSurvey() {
        mDataRepository.surveyApi()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<SurveyResponse>() {
                    @Override
                    protected void onResponse(SurveyResponse bean) {
                        mSurveyData.setValue(bean);
                    }
                    @Override
                    protected void onFailure(Exception e) {
                        mSurveyData.setValue(null);
                    }
                });
    }

    /**
     * After this swap, later survey results go to the new holder, and observers of the old one
     * stop getting updates.
     */
    public void setmSurveyData(MutableLiveData<SurveyResponse> mSurveyData) {
        this.mSurveyData = mSurveyData;
    }

}
