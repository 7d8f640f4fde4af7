package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.category.SynonymDataSource;
import com.zendavex.android.v2.remote.category.SynonymRemoteDataSource;
import com.zendavex.android.v2.remote.network.ApiClient;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the SynonymDataSource binding as a SynonymRemoteDataSource. It uses the ApiClient
 * registered with kind Single in DataModuleDefinitions.
 */
final class MapMarkerDataFactory extends k_2<SynonymDataSource>
        implements p<l.b.b.m.a, l.b.b.j.a, SynonymDataSource> {
    public static final MapMarkerDataFactory INSTANCE = new MapMarkerDataFactory();

    MapMarkerDataFactory() {
        super(2);
    }

    @Override
    public final SynonymDataSource E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new SynonymRemoteDataSource((ApiClient) scope.g(r.a(ApiClient.class), null, null));
    }
}
