package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.json.MoshiProvider;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the ApiClient binding over MoshiProvider. Most API implementations and remote data
 * sources in the data module depend on it.
 */
final class SpotRemoteSourceFactory extends k_2<ApiClient>
        implements p<l.b.b.m.a, l.b.b.j.a, ApiClient> {
    public static final SpotRemoteSourceFactory INSTANCE = new SpotRemoteSourceFactory();

    SpotRemoteSourceFactory() {
        super(2);
    }

    @Override
    public final ApiClient E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new ApiClient((MoshiProvider) scope.g(r.a(MoshiProvider.class), null, null));
    }
}
