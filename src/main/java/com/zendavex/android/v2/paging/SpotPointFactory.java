package com.zendavex.android.v2.paging;

import androidx.lifecycle.r;

import com.zendavex.android.v2.api.SpotApi;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;

import i.v;

import java.util.List;

/**
 * Takes the same parameters in the same order as SpotListingsFactory. The only difference is that
 * it creates a PhonelinesDataSource for each request.
 */
public final class SpotPointFactory extends e.q.d_2.a<Integer, SpotModel.SpotSimplifiedModel> {
    private final String cid;
    private final boolean enabled;
    private final String culture;
    private final List<Long> ids;
    private final i.c0.c.l_2<Integer, v> successCallback;
    private final i.c0.c.l_2<String, v> errorCallback;
    private final i.c0.c.l_2<List<SpotModel.Listings>, v> listingsCountCallback;
    private final r<PhonelinesDataSource> liveData;
    private final String northeast;
    private final String southWest;
    private final String point;
    private final Integer zoom;
    private final SpotApi repository;
    
    public SpotPointFactory(SpotApi spotListRepository, String cid, String point, List<Long> ids, Integer zoom, String northeast, String southWest, boolean enabled, String culture, i.c0.c.l_2<? super Integer, v> successCallback, i.c0.c.l_2<? super List<SpotModel.Listings>, v> listingsCountCallback, i.c0.c.l_2<? super String, v> errorCallback) {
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
        r<PhonelinesDataSource> mutableLiveData = new r<>();
        this.liveData = mutableLiveData;
    }
    
    @Override
    public e.q.d_2<Integer, SpotModel.SpotSimplifiedModel> a() {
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
        this.liveData.i(itemDataSource);
        return itemDataSource;
    }
}
