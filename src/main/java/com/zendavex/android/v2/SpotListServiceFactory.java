package com.zendavex.android.v2;

import com.zendavex.android.v2.api.RelatedSpotApi;
import com.zendavex.android.v2.api.RelatedSpotApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the RelatedSpotApi binding as a RelatedSpotApiImpl. It uses the ApiClient registered with
 * kind Single in DataModuleDefinitions.
 */
final class SpotListServiceFactory extends k_2<RelatedSpotApi>
        implements p<l.b.b.m.a, l.b.b.j.a, RelatedSpotApi> {
    public static final SpotListServiceFactory INSTANCE = new SpotListServiceFactory();

    SpotListServiceFactory() {
        super(2);
    }

    @Override
    public final RelatedSpotApi E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new RelatedSpotApiImpl((ApiClient) scope.g(r.a(ApiClient.class), null, null));
    }
}
