/*
 * The horoscope comes from the main service, while task status and completion go to the award
 * service, keyed by the same numeric task id.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.horoscope.HoroscopeBean;
import com.box.lib_apidata.entities.horoscope.TaskCompleted;
import com.box.lib_apidata.entities.horoscope.TaskStatus;
import com.box.lib_apidata.http.ApiClient;

import rx.Observable;

/**
 * Today's horoscope of a sun sign, and the reward task that reading it completes.
 */
public class HoroscopeRepository extends BaseRepository {

    public HoroscopeRepository(Context context) {
        super(context);
    }

    public Observable<HoroscopeBean> getHoroscopeApi(String sunSign) {
        // The period is fixed to "today", so no other day can be requested through this method.
        return ApiClient.getService(mContext).getHoroscope(sunSign, "today");
    }

    public Observable<BaseEntity<TaskStatus>> getStatusApi(int taskId) {
        return ApiClient.getAwardService(mContext).taskStatus(taskId);
    }

    public Observable<BaseEntity<TaskCompleted>> getTaskDoneApi(int taskId) {
        return ApiClient.getAwardService(mContext).taskComplete(taskId);
    }
}
