package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.SearchBean;
import com.box.lib_apidata.entities.advertisement.MkitAdServerData;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.ApiClient;

import java.util.List;

import rx.Observable;

/**
 * Ad placements per location, the app's own "Roz" ads and the search box data.
 */
public class AdRepository extends BaseRepository {

    public AdRepository(Context context) {
        super(context);
    }

    /**
     * Every ad location with its ads and the channel positions of feed ads.
     */
    public Observable<MkitAdServerData> queryAllAdByLocation() {
        return ApiClient.getAdService(mContext).queryAllAdByLocation();
    }

    /**
     * The Roz ads of one ad key at one location, in the order to show them.
     */
    public Observable<BaseEntity<List<RozAdBean>>> queryRozAdByAdKey(String adKey, int locationId) {
        return ApiClient.getAdService(mContext).queryRozAdByAdKey(adKey, locationId);
    }

    public Observable<BaseEntity<SearchBean>> getSearchData() {
        return ApiClient.getAdService(mContext).getSearchData();
    }
}
