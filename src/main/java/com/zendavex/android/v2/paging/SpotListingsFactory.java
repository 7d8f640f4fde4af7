package com.zendavex.android.v2.paging;

import androidx.lifecycle.r;

import com.zendavex.android.v2.api.SpotApi;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;

import i.v;

import java.util.List;

/**
 * Keeps the query parameters and callbacks for a spot search. It hands them unchanged to each
 * BenefitsDataSource it creates.
 */
public final class SpotListingsFactory extends e.q.d_2.a<Integer, SpotModel.SpotSimplifiedModel> {
    private final String cid;
    private final boolean enabled;
    private final String culture;
    private final List<Long> ids;
    private final i.c0.c.l_2<Integer, v> successCallback;
    private final i.c0.c.l_2<String, v> errorCallback;
    private final i.c0.c.l_2<List<SpotModel.Listings>, v> listingsCountCallback;
    private final r<BenefitsDataSource> liveData;
    private final String northeast;
    private final String southWest;
    private final String point;
    private final Integer zoom;
    private final SpotApi repository;
    
    public SpotListingsFactory(SpotApi spotListRepository, String cid, String point, List<Long> ids, Integer zoom, String northeast, String southWest, boolean enabled, String culture, i.c0.c.l_2<? super Integer, v> successCallback, i.c0.c.l_2<? super List<SpotModel.Listings>, v> listingsCountCallback, i.c0.c.l_2<? super String, v> errorCallback) {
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
        this.successCallback = (i.c0.c.l_2<Integer, v>) successCallback;
        this.listingsCountCallback = (i.c0.c.l_2<List<SpotModel.Listings>, v>) listingsCountCallback;
        this.errorCallback = (i.c0.c.l_2<String, v>) errorCallback;
        r<BenefitsDataSource> mutableLiveData = new r<>();
        this.liveData = mutableLiveData;
    }
    
    @Override
    public e.q.d_2<Integer, SpotModel.SpotSimplifiedModel> a() {
        // Each call builds a new data source from the same stored fields. The source is passed to
        // liveData through i before it is returned.
        BenefitsDataSource itemDataSource = new BenefitsDataSource(this.repository, this.cid, this.point, this.ids, this.zoom, this.northeast, this.southWest, this.enabled, this.culture, this.successCallback, this.listingsCountCallback, this.errorCallback);
        this.liveData.i(itemDataSource);
        return itemDataSource;
    }
}
