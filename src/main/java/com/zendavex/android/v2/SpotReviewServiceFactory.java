package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.spot.SpotDataSource;
import com.zendavex.android.v2.remote.spot.SpotRemoteDataSource;
import com.zendavex.android.v2.remote.network.ApiClient;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the SpotDataSource binding as a SpotRemoteDataSource. It uses the ApiClient registered
 * with kind Single in DataModuleDefinitions.
 */
final class SpotReviewServiceFactory extends k_2<SpotDataSource>
        implements p<l.b.b.m.a, l.b.b.j.a, SpotDataSource> {
    public static final SpotReviewServiceFactory INSTANCE = new SpotReviewServiceFactory();

    SpotReviewServiceFactory() {
        super(2);
    }

    @Override
    public final SpotDataSource E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new SpotRemoteDataSource((ApiClient) scope.g(r.a(ApiClient.class), null, null));
    }
}
