package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.http.ApiClient;

import rx.Observable;

/**
 * Cities for the local channel and the city picker.
 */
public class LocationRepository extends BaseRepository {

    public LocationRepository(Context context) {
        super(context);
    }

    /**
     * The user's current city.
     */
    public Observable<BaseEntity<CityBean>> queryCity() {
        return ApiClient.getService(mContext).queryCity();
    }

    /**
     * One page of cities. The argument is what the caller has: a search word, a country code, or
     * the nextPageToken of the page before; "" asks for the first page of all cities.
     */
    public Observable<BaseEntity<Page<CityBean>>> getCityList(String query) {
        return ApiClient.getService(mContext).getCityList(query == null ? "" : query);
    }
}
