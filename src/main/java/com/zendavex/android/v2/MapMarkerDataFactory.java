package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.category.SynonymDataSource;
import com.zendavex.android.v2.remote.category.SynonymRemoteDataSource;
import com.zendavex.android.v2.remote.network.ApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the SynonymDataSource binding as a SynonymRemoteDataSource. It uses the ApiClient
 * registered with kind Single in DataModuleDefinitions.
 */
final class MapMarkerDataFactory extends Lambda<SynonymDataSource>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SynonymDataSource> {
    public static final MapMarkerDataFactory INSTANCE = new MapMarkerDataFactory();

    MapMarkerDataFactory() {
        super(2);
    }

    @Override
    public final SynonymDataSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SynonymRemoteDataSource((ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
    }
}
