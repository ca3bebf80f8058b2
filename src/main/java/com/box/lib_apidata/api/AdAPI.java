package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.FloatingEntryBean;
import com.box.lib_apidata.entities.SearchBean;
import com.box.lib_apidata.entities.advertisement.MkitAdServerData;
import com.box.lib_apidata.entities.advertisement.RozAdBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The ad server (AD_URL): ad placements per location, the app's own "Roz" ads, the floating entry
 * and the search box.
 */
public interface AdAPI {

    @GET("ad/config")
    Observable<MkitAdServerData> queryAllAdByLocation();

    @GET("ad/roz")
    Observable<BaseEntity<List<RozAdBean>>> queryRozAdByAdKey(@Query("adKey") String adKey, @Query("locationId") int locationId);

    @GET("ad/floating")
    Observable<BaseEntity<List<FloatingEntryBean>>> queryFloatingEntry();

    @GET("ad/search")
    Observable<BaseEntity<SearchBean>> getSearchData();
}
