/*
 * One Retrofit GET: the uid and language go as query parameters, and the survey comes back as an
 * Observable.
 */
package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.Yuno.SurveyResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The Yuno survey service (YUNO_SURVEY_HOST).
 */
public interface ThirdPartyAPI {

    @GET("yuno/survey")
    Observable<SurveyResponse> getSurvey(@Query("uid") String uid, @Query("lang") String lang);
}
