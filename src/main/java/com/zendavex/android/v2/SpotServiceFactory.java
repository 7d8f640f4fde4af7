package com.zendavex.android.v2;

import com.zendavex.android.v2.api.FavoriteSpotSyncApi;
import com.zendavex.android.v2.api.FavoriteSpotSyncApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the FavoriteSpotSyncApi binding as a FavoriteSpotSyncApiImpl over the ApiClient. That
 * ApiClient is registered with kind Single.
 */
final class SpotServiceFactory extends k_2<FavoriteSpotSyncApi>
        implements p<l.b.b.m.a, l.b.b.j.a, FavoriteSpotSyncApi> {
    public static final SpotServiceFactory INSTANCE = new SpotServiceFactory();

    SpotServiceFactory() {
        super(2);
    }

    @Override
    public final FavoriteSpotSyncApi E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new FavoriteSpotSyncApiImpl((ApiClient) scope.g(r.a(ApiClient.class), null, null));
    }
}
