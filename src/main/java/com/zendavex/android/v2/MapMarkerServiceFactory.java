package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.category.CategoryDataSource;
import com.zendavex.android.v2.remote.category.CategoryRemoteDataSource;
import com.zendavex.android.v2.remote.network.ApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the CategoryDataSource binding as a CategoryRemoteDataSource. It uses the ApiClient
 * registered with kind Single in DataModuleDefinitions.
 */
final class MapMarkerServiceFactory extends Lambda<CategoryDataSource>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CategoryDataSource> {
    public static final MapMarkerServiceFactory INSTANCE = new MapMarkerServiceFactory();

    MapMarkerServiceFactory() {
        super(2);
    }

    @Override
    public final CategoryDataSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new CategoryRemoteDataSource((ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
    }
}
