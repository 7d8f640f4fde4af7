package com.zendavex.android.v2;

import com.zendavex.android.v2.api.GeoPositionApi;
import com.zendavex.android.v2.api.GeoPositionApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the GeoPositionApi binding as a GeoPositionApiImpl. It uses the ApiClient registered with
 * kind Single in DataModuleDefinitions.
 */
final class SpotRemoteDataFactory extends k_2<GeoPositionApi>
        implements p<l.b.b.m.a, l.b.b.j.a, GeoPositionApi> {
    public static final SpotRemoteDataFactory INSTANCE = new SpotRemoteDataFactory();

    SpotRemoteDataFactory() {
        super(2);
    }

    @Override
    public final GeoPositionApi E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new GeoPositionApiImpl((ApiClient) scope.g(r.a(ApiClient.class), null, null));
    }
}
