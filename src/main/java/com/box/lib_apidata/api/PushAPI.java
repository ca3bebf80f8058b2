package com.box.lib_apidata.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The push server (PUSH_URL).
 */
public interface PushAPI {

    /**
     * Records that a push arrived on the device.
     */
    @FormUrlEncoded
    @POST("push/record")
    Observable<Void> miPushRec(@Field("tids") String tids, @Field("pushon") String pushon, @Field("atype") String atype,
                               @Field("sourceId") String sourceId);
}
