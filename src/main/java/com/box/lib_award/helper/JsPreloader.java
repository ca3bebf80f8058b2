/*
 * Fetches a list of script and style paths and caches each one locally. For each entry it saves
 * the name returned by z.b under SP_JS_NAME_i, and the entry count under SP_JS_NAME_size.
 * AwardWebViewClient reads these keys to answer matching requests from local files.
 */
package com.box.lib_award.helper;

import android.content.Context;
import android.util.Log;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.JsConfigBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.report.ReportClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.chartboost.heliumsdk.impl.z;

import java.util.List;

public class JsPreloader {

    public static void preloadJsConfig(final Context context) {
        AwardRepository awardRepository = new AwardRepository(context);
        awardRepository.getJsConfig()
                .subscribeOn(Schedulers.io())
                .map(new ContextEntityFunc(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity response) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    // Downloads each configured file and records its local name for the web view client
    static BaseEntity<List<JsConfigBean>> cacheJsFiles(Context context, BaseEntity<List<JsConfigBean>> entity) {
        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
            int size = entity.getData().size();
            // The full count is saved even if some downloads fail. Names left from an older,
            // longer list beyond this count are never read.
            SharedPrefUtil.saveInt(context, "SP_JS_NAME_size", size);
            for (int i = 0; i < size; i++) {
                JsConfigBean bean = entity.getData().get(i);
                try {
                    Log.d("webview-preload", "preload " + bean.getJsPath());
                    String fileName = z.b(bean.getJsPath());
                    z.a(context, bean.getJsPath(), fileName);
                    SharedPrefUtil.saveString(context, "SP_JS_NAME_" + i, fileName);
                } catch (Exception e) {
                    // A failed entry is reported and skipped, so its SP_JS_NAME_i key keeps any
                    // older value.
                    new ReportClient.Builder().build(context).sendTrailingDurationLog("proload_js_error", bean.getJsPath(), e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return entity;
    }
}
