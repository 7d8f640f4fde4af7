package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.category.CategoryDataSource;
import com.zendavex.android.v2.remote.category.CategoryRemoteDataSource;
import com.zendavex.android.v2.remote.network.ApiClient;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the CategoryDataSource binding as a CategoryRemoteDataSource. It uses the ApiClient
 * registered with kind Single in DataModuleDefinitions.
 */
final class MapMarkerServiceFactory extends k_2<CategoryDataSource>
        implements p<l.b.b.m.a, l.b.b.j.a, CategoryDataSource> {
    public static final MapMarkerServiceFactory INSTANCE = new MapMarkerServiceFactory();

    MapMarkerServiceFactory() {
        super(2);
    }

    @Override
    public final CategoryDataSource E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new CategoryRemoteDataSource((ApiClient) scope.g(r.a(ApiClient.class), null, null));
    }
}
