package com.zendavex.android.v2;

import com.zendavex.android.v2.json.MoshiProvider;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;

/**
 * Builds the MoshiProvider binding with no dependencies. Both ApiClient and AnalyticsApiClient
 * take this MoshiProvider.
 */
final class ApiClientFactory extends k_2<MoshiProvider>
        implements p<l.b.b.m.a, l.b.b.j.a, MoshiProvider> {
    public static final ApiClientFactory INSTANCE = new ApiClientFactory();

    ApiClientFactory() {
        super(2);
    }

    @Override
    public final MoshiProvider E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new MoshiProvider();
    }
}
