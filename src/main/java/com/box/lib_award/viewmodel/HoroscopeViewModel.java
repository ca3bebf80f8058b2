/*
 * Runs three independent horoscope requests, each on the io scheduler with delivery on the main
 * thread: the reading for a sun sign, the status of the horoscope task, and that task's completion
 * result. Both task requests use the fixed Constants.HOROSCOPE_TASKID. Each result goes into its
 * own LiveData, and each failure sets that holder to null. Setters let callers swap a holder,
 * after which results go to the new instance.
 */
package com.box.lib_award.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.horoscope.HoroscopeBean;
import com.box.lib_apidata.entities.horoscope.TaskCompleted;
import com.box.lib_apidata.entities.horoscope.TaskStatus;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.HoroscopeRepository;
import com.box.lib_common.base.BaseViewModel;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HoroscopeViewModel extends BaseViewModel {

    private HoroscopeRepository horoscopeRepository = new HoroscopeRepository(mContext);

    private MutableLiveData<HoroscopeBean> mData = new MutableLiveData<>();
    private MutableLiveData<TaskStatus> mTaskData = new MutableLiveData<>();
    private MutableLiveData<TaskCompleted> mTaskCompleted = new MutableLiveData<>();

    public HoroscopeViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<HoroscopeBean> getmData() {
        return mData;
    }

    public MutableLiveData<TaskCompleted> getmTaskCompleted() {
        return mTaskCompleted;
    }

    public MutableLiveData<TaskStatus> getmTaskData() {
        return mTaskData;
    }

    /**
     * sunSign goes to the repository unchanged, and the bean is published as received.
     */
    public void queryHoroscope(String sunSign) {
        horoscopeRepository.getHoroscopeApi(sunSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<HoroscopeBean>() {
                    @Override
                    protected void onResponse(HoroscopeBean bean) {
                        mData.setValue(bean);
                    }
                    @Override
                    protected void onFailure(Exception e) {
                        mData.setValue(null);
                    }
                });
    }

    public void queryStatus() {
        horoscopeRepository.getStatusApi(Constants.HOROSCOPE_TASKID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<TaskStatus>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskStatus> bean) {
                        // The data is unwrapped with no success check, so a response without data
                        // publishes null just as a failure does.
                        mTaskData.setValue(bean.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mTaskData.setValue(null);
                    }
                });
    }

    /**
     * Like queryStatus, this unwraps the entity's data without a success check before publishing
     * it.
     */
    public void queryTaskDone() {
        horoscopeRepository.getTaskDoneApi(Constants.HOROSCOPE_TASKID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<TaskCompleted>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskCompleted> bean) {
                        mTaskCompleted.setValue(bean.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mTaskCompleted.setValue(null);
                    }
                });
    }

    /**
     * The setters replace holders outright; a response that arrives later writes into whichever
     * holder the field refers to at that moment.
     */
    public void setmData(MutableLiveData<HoroscopeBean> mData) {
        this.mData = mData;
    }

    public void setmTaskCompleted(MutableLiveData<TaskCompleted> mTaskCompleted) {
        this.mTaskCompleted = mTaskCompleted;
    }

    public void setmTaskData(MutableLiveData<TaskStatus> mTaskData) {
        this.mTaskData = mTaskData;
    }

}
