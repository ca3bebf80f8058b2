/*
 * Loads the search page's native ads once, when the view model is built, and publishes them
 * through a LiveData for the UI to observe. The constructor creates the AdRepository and then
 * starts the query. The request runs on the io scheduler, delivers on the main thread, and its
 * subscription is kept in a CompositeSubscription that onCleared cancels. A non-empty response
 * becomes the LiveData value with each ad's image path filled in; a failure only sends an error
 * report.
 */
package com.box.module_browser.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.box.lib_mkit_advertise.rozAd.RozAdManager;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BrowserViewModel extends BaseViewModel {
    // rxJava任务管理对象
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    // 搜索页原生广告
    private MutableLiveData<List<RozAdBean>> mWebAdList = new MutableLiveData<>();

    private final AdRepository mAdRepository;

    public BrowserViewModel(@NonNull Application application) {
        super(application);
        // Must be assigned before loadWebSearchAd runs, since the query goes through this
        // repository.
        mAdRepository = new AdRepository(mContext);

        // 加载搜索页广告
        loadWebSearchAd();
    }

    /**
     * 加载搜索页广告
     */
    private void loadWebSearchAd() {
        // Set before the query starts, and before getReportKey is used on failure.
        RozAdManager.setPackageName(Constants.APP_PACKAGENAME);
        Subscription subscription = mAdRepository.queryRozAdByAdKey(Constants.WEBSITE_SEARCH_ADKEY, 46)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<RozAdBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<RozAdBean>> listBaseEntity) {
                        // Null or empty data sets no new value, so observers keep whatever they
                        // already had.
                        if (listBaseEntity != null && listBaseEntity.getData() != null && listBaseEntity.getData().size() > 0) {
                            List<RozAdBean> list = new ArrayList<>();
                            for (RozAdBean ad : listBaseEntity.getData()) {
                                // Copies the URL of the first entry in each ad's image list into
                                // that ad's image path.
                                ad.setImagePath(((ImageItem) ad.getImageList().get(0)).getUrl());
                                list.add(ad);
                            }
                            // setValue is allowed here because observeOn moved delivery to the
                            // main thread.
                            mWebAdList.setValue(list);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        AdReportHelper.reportDownloadError(mContext, RozAdManager.getReportKey(""), "-1", "");
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<List<RozAdBean>> getWebAdList() {
        return mWebAdList;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        //ViewModel的onCleared()会在他关联的Activity销毁的时候才会执行
        mCompositeSubscription.unsubscribe();
    }
}
