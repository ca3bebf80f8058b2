/*
 * Fetches the Yuno survey for the stored "uid", which falls back to Constants.DEFAULT_UID,
 * together with the current content language code.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.Yuno.SurveyResponse;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;

import rx.Observable;

/**
 * Calls to outside services: the Yuno survey offered to the current user.
 */
public class ExternalAPIRespositary extends BaseRepository {

    public ExternalAPIRespositary(Context context) {
        super(context);
    }

    public Observable<SurveyResponse> surveyApi() {
        // Both values are read when surveyApi is called, not when the result is subscribed to.
        return ApiClient.getThirdPartyService(mContext)
                .getSurvey(SharedPrefUtil.getString(mContext, "uid", Constants.DEFAULT_UID), LangUtils.getContentLangCode(mContext));
    }
}
