package com.zendavex.android.v2;

import com.zendavex.android.v2.api.SpotApi;
import com.zendavex.android.v2.api.SpotApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the SpotApi binding as a SpotApiImpl. It uses the ApiClient registered with kind Single
 * in DataModuleDefinitions.
 */
final class SpotPhotoServiceFactory extends k_2<SpotApi>
        implements p<l.b.b.m.a, l.b.b.j.a, SpotApi> {
    public static final SpotPhotoServiceFactory INSTANCE = new SpotPhotoServiceFactory();

    SpotPhotoServiceFactory() {
        super(2);
    }

    @Override
    public final SpotApi E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new SpotApiImpl((ApiClient) scope.g(r.a(ApiClient.class), null, null));
    }
}
