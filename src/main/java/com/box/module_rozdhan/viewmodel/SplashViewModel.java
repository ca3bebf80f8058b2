/*
 * Starts three background jobs when the splash model is built. They read the advertising id into
 * Constants.ADID and preferences, sync channel data, and fetch website navigation entries into a
 * local cache. Each job is handed to BackgroundHandler, so the constructor returns without
 * waiting, and the jobs may finish in any order.
 */
package com.box.module_rozdhan.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.WebsiteNaviCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.threadpool.BackgroundHandler;
import com.box.lib_apidata.utils.AdIdUtil;
import com.box.lib_apidata.utils.ChannelLoader;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseViewModel;
import rx.schedulers.Schedulers;

import java.util.List;

public class SplashViewModel extends BaseViewModel {
    public SplashViewModel(@NonNull Application application) {
        super(application);
        initAdId();
        initWebsiteNaviData();
        initChannel();

    }

    /**
     * Any exception while reading the advertising id is caught and printed. In that case
     * Constants.ADID and the stored key keep their earlier values.
     */
    private void saveAdId() {
        try {
            String adId = AdIdUtil.getAdvertisingIdInfo(mContext).getId();
            Constants.ADID = adId;
            SharedPrefUtil.saveString(mContext, "ADID_LOCAL_KEY", adId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncChannel() {
        ChannelLoader loader = new ChannelLoader(mContext);
        loader.syncChannelData();
    }

    private void syncWebsiteNavi() {
        // Both subscribeOn and observeOn use the IO scheduler, so the cache writes in onResponse
        // stay off the main thread.
        new AwardRepository(mContext.getApplicationContext())
                .syncWebsiteNaviData()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MkitSubscriber<BaseEntity<List<WebsiteNavi>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<WebsiteNavi>> data) {
                        // A null list leaves the cache unchanged. An empty list deletes the cached
                        // navigation, and a non-empty list is saved.
                        if (data.getData() != null) {
                            if (data.getData().size() > 0) {
                                WebsiteNaviCache.getInstance(mContext).saveWebsiteNaviData(data.getData());
                            } else {
                                WebsiteNaviCache.getInstance(mContext).deleteWebsiteNaviData();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    private void initAdId() {
        BackgroundHandler.execute(() -> saveAdId());

    }

    private void initChannel() {
        BackgroundHandler.postForIoTasks(new Runnable() {
            @Override
            public void run() {
                syncChannel();
            }
        });
    }


    private void initWebsiteNaviData() {
        BackgroundHandler.postForIoTasks(new Runnable() {
            @Override
            public void run() {
                syncWebsiteNavi();
            }
        });

    }



    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
