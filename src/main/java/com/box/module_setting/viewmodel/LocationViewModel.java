/*
 * Loads cities matching a keyword through LocationRepository and publishes them to a LiveData that
 * the UI observes. Each getCityList call starts an asynchronous request whose subscription is kept
 * in one shared CompositeSubscription, so onCleared or onClearedNet can cancel every pending
 * request at once.
 */
package com.box.module_setting.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.LocationRepository;
import com.box.lib_common.base.BaseViewModel;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import rx.Subscription;

public class LocationViewModel extends BaseViewModel {
    private LocationRepository mLocationRepository;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private MutableLiveData<List<CityBean>> mCityListLiveData = new MutableLiveData<>();

    public LocationViewModel(@NonNull Application application) {
        super(application);
        mLocationRepository = new LocationRepository(application);
    }

    /**
     * Network work runs on the io scheduler and the result arrives on the main thread, which
     * setValue requires; earlier calls are not cancelled, so when calls overlap, the response that
     * arrives last sets the value.
     */
    public void getCityList(String keyWord) {
        Subscription subscription = mLocationRepository.getCityList(keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Page<CityBean>>>() {

                    @Override
                    protected void onFailure(Exception e) {
                        // Null is posted both on failure and when the response carries no data, so
                        // observers must treat null as "no result" and not expect an empty list.
                        mCityListLiveData.setValue(null);
                    }

                    @Override
                    protected void onResponse(BaseEntity<Page<CityBean>> cityPageBaseEntity) {
                        if (cityPageBaseEntity.getData() != null) {
                            List<CityBean> items = cityPageBaseEntity.getData().getItems();
                            mCityListLiveData.setValue(items);
                        } else {
                            mCityListLiveData.setValue(null);
                        }
                    }

                });
        mCompositeSubscription.add(subscription);

    }

    public MutableLiveData<List<CityBean>> getCityListLiveData() {
        return mCityListLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear cancels pending requests but leaves the composite usable, so getCityList still
        // works after onClearedNet has been called.
        mCompositeSubscription.clear();
    }

    public void onClearedNet() {
        onCleared();
    }


}
