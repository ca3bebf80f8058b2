/*
 * Each method hands back the award service's Observable unchanged, with no caching or mapping, and
 * every result arrives inside BaseEntity.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.entities.pedometer.StepConvertResult;
import com.box.lib_apidata.http.ApiClient;

import java.util.List;

import rx.Observable;

/**
 * Steps turned into coins, the conversion rule with the user's records, and the steps ranking.
 */
public class PedometerRepository extends BaseRepository {

    public PedometerRepository(Context context) {
        super(context);
    }

    /**
     * date "" means today.
     */
    public Observable<BaseEntity<StepConvertResult>> convertSteps(String date, int steps) {
        // date and steps go to the server exactly as given; nothing here checks their range or
        // format.
        return ApiClient.getAwardService(mContext).convertSteps(date, steps);
    }

    public Observable<BaseEntity<List<StepRank>>> getStepRanks() {
        return ApiClient.getAwardService(mContext).getStepRanks();
    }

    public Observable<BaseEntity<StepConvertInfo>> getConvertInfo() {
        return ApiClient.getAwardService(mContext).getConvertInfo();
    }
}
