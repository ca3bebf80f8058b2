/*
 * Declares one Retrofit GET on message/count that returns a Message wrapped in BaseEntity.
 */
package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Message;

import retrofit2.http.GET;
import rx.Observable;

/**
 * The message server (MESSAGE_URL).
 */
public interface MessageApI {

    @GET("message/count")
    Observable<BaseEntity<Message>> getMessageCount();
}
