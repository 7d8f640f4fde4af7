/*
 * Stores one spot search's arguments. On every create call from the paging library, it builds a
 * new PhonelinesDataSource from them, posts it to liveData and returns it. The fields are final,
 * so every source built by one factory repeats the same query, and a different search needs a new
 * factory.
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
 * Takes the same parameters in the same order as BenefitsDataSourceFactory. The only difference is that
 * it creates a PhonelinesDataSource for each request.
 */
public final class PhonelinesDataSourceFactory extends DataSource.Factory<Integer, SpotModel.SpotSimplifiedModel> {
    private final String cid;
    private final boolean enabled;
    private final String culture;
    /**
     * The list is kept as given, not copied, so edits to it after construction reach later
     * sources.
     */
    private final List<Long> ids;
    private final Function1<Integer, Unit> successCallback;
    private final Function1<String, Unit> errorCallback;
    private final Function1<List<SpotModel.Listings>, Unit> listingsCountCallback;
    /**
     * Updated only through postValue, which hands the value to the main thread later. Creates in
     * quick succession may leave only the last one delivered.
     */
    private final MutableLiveData<PhonelinesDataSource> liveData;
    private final String northeast;
    private final String southWest;
    private final String point;
    /**
     * zoom is a boxed Integer and may be stored here as null.
     */
    private final Integer zoom;
    private final SpotApi repository;
    
    /**
     * The three callbacks arrive as success, listings count, error, and create forwards them in
     * that order. The fields, though, declare errorCallback before listingsCountCallback.
     */
    public PhonelinesDataSourceFactory(SpotApi spotListRepository, String cid, String point, List<Long> ids, Integer zoom, String northeast, String southWest, boolean enabled, String culture, Function1<? super Integer, Unit> successCallback, Function1<? super List<SpotModel.Listings>, Unit> listingsCountCallback, Function1<? super String, Unit> errorCallback) {
        this.repository = spotListRepository;
        this.cid = cid;
        this.point = point;
        this.ids = ids;
        this.zoom = zoom;
        this.northeast = northeast;
        this.southWest = southWest;
        this.enabled = enabled;
        this.culture = culture;
        // These unchecked casts drop the "? super" bounds. A callback that accepts a supertype
        // still accepts the narrower argument, so the calls stay type-correct.
        this.successCallback = (Function1<Integer, Unit>) successCallback;
        this.listingsCountCallback = (Function1<List<SpotModel.Listings>, Unit>) listingsCountCallback;
        this.errorCallback = (Function1<String, Unit>) errorCallback;
        MutableLiveData<PhonelinesDataSource> mutableLiveData = new MutableLiveData<>();
        // liveData holds nothing until create is first called.
        this.liveData = mutableLiveData;
    }
    
    @Override
    public DataSource<Integer, SpotModel.SpotSimplifiedModel> create() {
        // Each call builds a new data source from the same stored fields. Point, northeast,
        // southWest and culture are all String and positional, so their order must match the
        // constructor.
        PhonelinesDataSource itemDataSource = new PhonelinesDataSource(this.repository,
                this.cid,
                this.point,
                this.ids,
                this.zoom,
                this.northeast,
                this.southWest,
                this.enabled,
                this.culture,
                this.successCallback,
                this.listingsCountCallback,
                this.errorCallback);
        this.liveData.postValue(itemDataSource);
        return itemDataSource;
    }
}
