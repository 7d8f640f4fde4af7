package com.zendavex.android.v2;

import com.zendavex.android.v2.api.SpotDetailsApi;
import com.zendavex.android.v2.api.SpotDetailsApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the SpotDetailsApi binding as a SpotDetailsApiImpl. It uses the ApiClient registered with
 * kind Single in DataModuleDefinitions.
 */
final class SpotDetailServiceFactory extends k_2<SpotDetailsApi>
        implements p<l.b.b.m.a, l.b.b.j.a, SpotDetailsApi> {
    public static final SpotDetailServiceFactory INSTANCE = new SpotDetailServiceFactory();

    SpotDetailServiceFactory() {
        super(2);
    }

    @Override
    public final SpotDetailsApi E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new SpotDetailsApiImpl((ApiClient) scope.g(r.a(ApiClient.class), null, null));
    }
}
