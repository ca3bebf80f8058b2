package com.box.lib_apidata.api;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The account server (ACCOUNT_URL).
 */
public interface AccountAPI {

    /**
     * Answers {"code":"0"} when the account is gone, {"code":"-1"} when it could not be deleted.
     */
    @FormUrlEncoded
    @POST("account/delete")
    Observable<Map<String, String>> deleteaccount(@Field("relatedId") String relatedId, @Field("utype") String utype);
}
