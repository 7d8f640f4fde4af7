package com.zendavex.android.v2.paging;

import androidx.lifecycle.r;

import com.zendavex.android.v2.api.SpotApi;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;

import i.v;

import java.util.List;

/**
 * Keeps bounding-box query parameters and callbacks for a spot search. It hands them unchanged to
 * each ListingsDataSource it creates.
 */
public final class SpotBoundsFactory extends e.q.d_2.a<Integer, SpotModel.SpotSimplifiedModel> {
    private final String cid;
    private final boolean enabled;
    private final String culture;
    private final i.c0.c.l_2<Integer, v> successCallback;
    private final i.c0.c.l_2<String, v> errorCallback;
    private final i.c0.c.l_2<List<SpotModel.Listings>, v> listingsCountCallback;
    private final r<ListingsDataSource> liveData;
    private final SpotApi repository;
    private final List<Long> ids;
    private final String northEast;
    private final String southWest;
    private final String filter;
    private final Integer limit;
    
    public SpotBoundsFactory(SpotApi spotListRepository, String cid, String northEast, String southWest, String filter, Integer limit, List<Long> ids, boolean enabled, String culture, i.c0.c.l_2<? super Integer, v> successCallback, i.c0.c.l_2<? super List<SpotModel.Listings>, v> listingsCountCallback, i.c0.c.l_2<? super String, v> errorCallback) {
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
        this.successCallback = (i.c0.c.l_2<Integer, v>) successCallback;
        this.listingsCountCallback = (i.c0.c.l_2<List<SpotModel.Listings>, v>) listingsCountCallback;
        this.errorCallback = (i.c0.c.l_2<String, v>) errorCallback;
        r<ListingsDataSource> mutableLiveData = new r<>();
        this.liveData = mutableLiveData;
    }
    
    @Override
    public e.q.d_2<Integer, SpotModel.SpotSimplifiedModel> a() {
        // The arguments are positional, and northEast, southWest and filter are all String, so
        // swapping any two still compiles. Each call builds a new source and passes it to liveData
        // through i.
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
        this.liveData.i(itemDataSource);
        return itemDataSource;
    }
}
