package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.network.AnalyticsApiClient;
import com.zendavex.android.v2.json.MoshiProvider;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the AnalyticsApiClient binding over the same MoshiProvider as ApiClient. Only
 * AnalyticsTrackerFactory takes it.
 */
final class SpotDataSourceFactory extends k_2<AnalyticsApiClient>
        implements p<l.b.b.m.a, l.b.b.j.a, AnalyticsApiClient> {
    public static final SpotDataSourceFactory INSTANCE = new SpotDataSourceFactory();

    SpotDataSourceFactory() {
        super(2);
    }

    @Override
    public final AnalyticsApiClient E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new AnalyticsApiClient((MoshiProvider) scope.g(r.a(MoshiProvider.class), null, null));
    }
}
