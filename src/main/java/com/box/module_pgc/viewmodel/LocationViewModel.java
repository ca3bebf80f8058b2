/*
 * Loads a single city and a list of cities for a country through LocationRepository and publishes
 * each result to its own LiveData for the UI to observe. Each request runs on the io scheduler and
 * delivers on the main thread, so setValue is always called from the main thread. A failed request
 * publishes null, and so can a response without data. Every subscription goes into one
 * CompositeSubscription that onCleared unsubscribes.
 */
package com.box.module_pgc.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.LocationRepository;
import com.box.lib_common.base.BaseViewModel;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import rx.Subscription;

public class LocationViewModel extends BaseViewModel {
    /**
     * Collects the subscriptions of both queries so onCleared can cancel any still in flight; in
     * RxJava a subscription added after unsubscribe is unsubscribed at once.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private LocationRepository mLocationRepository;
    /**
     * 城市列表
     */
    private MutableLiveData<List<CityBean>> mCityListLiveData = new MutableLiveData<>();
    /**
     * 城市
     */
    private MutableLiveData<CityBean> mCityLiveData = new MutableLiveData<>();


    public LocationViewModel(@NonNull Application application) {
        super(application);
        mLocationRepository = new LocationRepository(application);
    }

    public void getCity() {
        Subscription subscription = mLocationRepository.queryCity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MkitSubscriber<BaseEntity<CityBean>>() {
            @Override
            protected void onResponse(BaseEntity<CityBean> entity) {
                // Publishes entity.getData() as it is, so observers also get null when the
                // response carries no data, not only on failure.
                CityBean cityBean = entity.getData();
                mCityLiveData.setValue(cityBean);
            }

            @Override
            protected void onFailure(Exception e) {
                mCityLiveData.setValue(null);
            }
        });
        mCompositeSubscription.add(subscription);

    }

    /**
     * 获取城市列表
     */
    public void getCityList(String iso3CountryCode) {
        Subscription subscription = mLocationRepository.getCityList(iso3CountryCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<Page<CityBean>>>() {
            @Override
            protected void onResponse(BaseEntity<Page<CityBean>> entity) {
                // A response without a page publishes null, the same as a failure; a page
                // publishes whatever getItems() returns, which may be empty.
                if (entity.getData() != null) {
                    List<CityBean> cityBeanList = entity.getData().getItems();
                    mCityListLiveData.setValue(cityBeanList);
                } else {
                    mCityListLiveData.setValue(null);
                }

            }

            @Override
            protected void onFailure(Exception e) {
                mCityListLiveData.setValue(null);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<List<CityBean>> getmCityListLiveData() {
        return mCityListLiveData;
    }

    public MutableLiveData<CityBean> getmCityLiveData() {
        return mCityLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels pending queries so their callbacks no longer set LiveData after the view model
        // is cleared.
        mCompositeSubscription.unsubscribe();
    }
}
