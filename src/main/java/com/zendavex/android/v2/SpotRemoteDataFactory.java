package com.zendavex.android.v2;

import com.zendavex.android.v2.api.GeoPositionApi;
import com.zendavex.android.v2.api.GeoPositionApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the GeoPositionApi binding as a GeoPositionApiImpl. It uses the ApiClient registered with
 * kind Single in DataModuleDefinitions.
 */
final class SpotRemoteDataFactory extends Lambda<GeoPositionApi>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GeoPositionApi> {
    public static final SpotRemoteDataFactory INSTANCE = new SpotRemoteDataFactory();

    SpotRemoteDataFactory() {
        super(2);
    }

    @Override
    public final GeoPositionApi invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new GeoPositionApiImpl((ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
    }
}
