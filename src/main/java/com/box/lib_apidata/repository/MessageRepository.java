/*
 * Makes a single call to the message service. The count arrives wrapped in BaseEntity, so callers
 * check its data before reading it.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Message;
import com.box.lib_apidata.http.ApiClient;

import rx.Observable;

/**
 * The user's unread message count.
 */
public class MessageRepository extends BaseRepository {

    public MessageRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<Message>> getMessageCount() {
        return ApiClient.getMessageService(mContext).getMessageCount();
    }
}
