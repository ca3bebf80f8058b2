/*
 * Fetches pages of cities through LocationRepository into a LiveData, and reports a language
 * switch to the API. City requests run on the io scheduler, deliver on the main thread and join a
 * CompositeSubscription that onCleared unsubscribes. The language call's outcome is ignored either
 * way.
 */
package com.box.module_rozdhan.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.LocationRepository;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.base.BaseViewModel;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import rx.Subscription;

public class LocationViewModel extends BaseViewModel {
    private CompositeSubscription mCompositeSubscription;
    private MutableLiveData<List<CityBean>> mCityListLiveData;
    private LocationRepository mLocationRepository;

    public LocationViewModel(@NonNull Application application) {
        super(application);
        mCompositeSubscription = new CompositeSubscription();
        mCityListLiveData = new MutableLiveData<>();
        mLocationRepository = new LocationRepository(application);
    }

    /**
     * Sends the skin language code from LangUtils together with the chosen language and type. Both
     * callbacks are empty, so callers learn neither success nor failure. The subscription is kept
     * outside mCompositeSubscription, so onCleared does not cancel it.
     */
    public void changeLang(String currentLang, String type) {
        ApiClient.getService(mContext).langmode(LangUtils.getSkinLangCode(mContext), currentLang, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * Requests one page of cities starting at nextPageToken. Only that page's items are posted,
     * replacing the previous value rather than appending to it.
     */
    public void getCityList(String nextPageToken) {
        Subscription subscription =
                mLocationRepository.getCityList(nextPageToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<BaseEntity<Page<CityBean>>>() {
                            @Override
                            protected void onResponse(BaseEntity<Page<CityBean>> data) {
                                // A response whose data is null posts null, the same value an
                                // error posts, so observers cannot tell the two apart.
                                if (data.getData() != null) {
                                    List<CityBean> items = data.getData().getItems();
                                    mCityListLiveData.setValue(items);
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

    public MutableLiveData<List<CityBean>> getCityListLiveData() {
        return mCityListLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels pending city requests. Under RxJava's rules, any getCityList subscription added
        // to the unsubscribed composite afterwards is cancelled at once.
        mCompositeSubscription.unsubscribe();
    }

    /**
     * Lets callers run the same teardown as onCleared while the ViewModel still exists. After
     * this, the instance no longer loads cities.
     */
    public void onClearedNet() {
        this.onCleared();
    }

}
