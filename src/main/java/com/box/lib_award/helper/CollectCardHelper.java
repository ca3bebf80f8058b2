/*
 * Sends two award-card requests through AwardRepository, each run on the io scheduler with its
 * result delivered on the main thread. collectDrawCard shows a FoundPiecesAlert for the returned
 * card and, when the card's isPreReload flag is 1, calls MintegralRewardVideo.reload.
 * checkCardStatus reduces the card-info count to a status of 1 or 0 and hands it to a
 * LocationCallBack.
 */
package com.box.lib_award.helper;

import android.app.Activity;
import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.AwardCardBean;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_award.view.weight.FoundPiecesAlert;
import rx.android.schedulers.AndroidSchedulers;
import com.chartboost.heliumsdk.impl.MintegralRewardVideo;
import rx.schedulers.Schedulers;

public class CollectCardHelper {

    public  static  void  collectDrawCard(Activity activity,String  id){
        new AwardRepository(activity).getDrawCard(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<AwardCardBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<AwardCardBean> awardCardBean) {
                        // A null response or null data shows nothing, and onFailure below is
                        // empty, so a failed request gives the user no message either.
                        if(awardCardBean!=null&&awardCardBean.getData()!=null){
                            FoundPiecesAlert  foundPiecesAlert =   new FoundPiecesAlert(activity, awardCardBean.getData());
                            foundPiecesAlert.show();
                            // Only isPreReload 1 triggers the reload, and it comes after the alert
                            // is shown; any other value skips it.
                            if(awardCardBean.getData().getIsPreReload()==1){
                                MintegralRewardVideo.reload(activity);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }


    public  static  void  checkCardStatus(Context context,String  id,LocationCallBack locationCallBack){
        new AwardRepository(context).getListCardInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<Integer>>() {
                    @Override
                    protected void onResponse(BaseEntity<Integer> awardCardBean) {
                        // Status is 1 only for data above zero; null, zero or negative data gives
                        // 0, e.g. 3 gives 1 and 0 gives 0.
                        if(awardCardBean!=null&&awardCardBean.getData()!=null&&awardCardBean.getData()>0){
                            if(locationCallBack!=null){
                                locationCallBack.LocationStatus(1);
                            }
                        }else{
                            if(locationCallBack!=null){
                                locationCallBack.LocationStatus(0);
                            }
                        }

                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failed request reports 0, the same as having no cards, so the callback
                        // cannot tell the two apart.
                        if(locationCallBack!=null){
                            locationCallBack.LocationStatus(0);
                        }
                    }
                });
    }

    /**
     * Receives 1 or 0 on the main thread; a null callback is allowed and then nothing is reported.
     */
    public   interface  LocationCallBack{
        void   LocationStatus(int  status);
    }
}
