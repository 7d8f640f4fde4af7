/*
 * Does for bounding-box searches what BenefitsDataSourceFactory does. It stores one query's
 * arguments, and each create call builds a new ListingsDataSource from them, posts it to liveData
 * and returns it to the paging library. Instead of a point and zoom it carries a filter string and
 * a limit. No field changes after construction.
 */
package com.zendavex.android.v2.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.zendavex.android.v2.api.SpotApi;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Keeps bounding-box query parameters and callbacks for a spot search. It hands them unchanged to
 * each ListingsDataSource it creates.
 */
public final class ListingsDataSourceFactory extends DataSource.Factory<Integer, SpotModel.SpotSimplifiedModel> {
    private final String cid;
    private final boolean enabled;
    private final String culture;
    private final Function1<Integer, Unit> successCallback;
    private final Function1<String, Unit> errorCallback;
    private final Function1<List<SpotModel.Listings>, Unit> listingsCountCallback;
    /**
     * Receives each newly created source. With postValue, several creates in quick succession can
     * leave only the last one delivered to observers.
     */
    private final MutableLiveData<ListingsDataSource> liveData;
    private final SpotApi repository;
    /**
     * ids is stored by reference, so later changes to the caller's list show up in sources built
     * afterwards.
     */
    private final List<Long> ids;
    private final String northEast;
    private final String southWest;
    private final String filter;
    /**
     * limit is a boxed Integer and may be stored here as null.
     */
    private final Integer limit;
    
    /**
     * Unlike the Benefits and Phonelines factories, ids comes after filter and limit here, and the
     * bounds come right after cid.
     */
    public ListingsDataSourceFactory(SpotApi spotListRepository, String cid, String northEast, String southWest, String filter, Integer limit, List<Long> ids, boolean enabled, String culture, Function1<? super Integer, Unit> successCallback, Function1<? super List<SpotModel.Listings>, Unit> listingsCountCallback, Function1<? super String, Unit> errorCallback) {
        this.repository = spotListRepository;
        this.cid = cid;
        this.northEast = northEast;
        this.southWest = southWest;
        this.filter = filter;
        this.limit = limit;
        this.ids = ids;
        this.enabled = enabled;
        this.culture = culture;
        // These unchecked casts drop the "? super" bounds. A callback that accepts a supertype
        // still accepts the narrower argument, so the calls stay type-correct.
        this.successCallback = (Function1<Integer, Unit>) successCallback;
        this.listingsCountCallback = (Function1<List<SpotModel.Listings>, Unit>) listingsCountCallback;
        this.errorCallback = (Function1<String, Unit>) errorCallback;
        MutableLiveData<ListingsDataSource> mutableLiveData = new MutableLiveData<>();
        // No value is posted until the first create.
        this.liveData = mutableLiveData;
    }
    
    @Override
    public DataSource<Integer, SpotModel.SpotSimplifiedModel> create() {
        // The arguments are positional, and northEast, southWest and filter are all String, so
        // swapping any two still compiles. Each call builds a new source and passes it to liveData
        // through postValue.
        ListingsDataSource itemDataSource = new ListingsDataSource(this.repository,
                this.cid,
                this.northEast,
                this.southWest,
                this.filter,
                this.limit,
                this.ids,
                this.enabled,
                this.culture,
                this.successCallback,
                this.listingsCountCallback,
                this.errorCallback);
        this.liveData.postValue(itemDataSource);
        return itemDataSource;
    }
}
