package com.box.lib_mkit_advertise.rozAd;

import android.content.Context;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.bumptech.glide.Glide;

import org.json.JSONArray;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's own "Roz" ads (source 4): the package they are served for, their report codes, and
 * the preloading of the search page's ads.
 */
public class RozAdManager {

    private static String packageName = "";

    public static void setPackageName(String name) {
        packageName = name == null ? "" : name;
    }

    /**
     * The report codes of a Roz ad, keyed by the package the ads are served for.
     */
    public static JSONArray getReportKey(String adId) {
        return AdReportHelper.getInstance().collectInfo("4", adId, packageName, "", "0");
    }

    /**
     * Fetches the search page's Roz ads once and warms their images, so the page shows them at
     * once; Constants.WEBSITE_AD_LOADED tells that it is done.
     */
    public static void preload(Context context) {
        Context appContext = context.getApplicationContext();
        setPackageName(Constants.APP_PACKAGENAME);
        new AdRepository(appContext).queryRozAdByAdKey(Constants.WEBSITE_SEARCH_ADKEY, 46)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<RozAdBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<RozAdBean>> response) {
                        if (response == null || response.getData() == null || response.getData().size() == 0) {
                            return;
                        }
                        for (RozAdBean ad : response.getData()) {
                            if (ad.getImageList() != null && ad.getImageList().size() > 0) {
                                Glide.with(appContext).load(ad.getImageList().get(0).getUrl()).preload();
                            }
                        }
                        Constants.WEBSITE_AD_LOADED = true;
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        AdReportHelper.reportDownloadError(appContext, getReportKey(""), "-1", "");
                    }
                });
    }
}
