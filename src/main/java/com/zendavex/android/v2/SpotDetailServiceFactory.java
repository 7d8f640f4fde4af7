package com.zendavex.android.v2;

import com.zendavex.android.v2.api.SpotDetailsApi;
import com.zendavex.android.v2.api.SpotDetailsApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the SpotDetailsApi binding as a SpotDetailsApiImpl. It uses the ApiClient registered with
 * kind Single in DataModuleDefinitions.
 */
final class SpotDetailServiceFactory extends Lambda<SpotDetailsApi>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SpotDetailsApi> {
    public static final SpotDetailServiceFactory INSTANCE = new SpotDetailServiceFactory();

    SpotDetailServiceFactory() {
        super(2);
    }

    @Override
    public final SpotDetailsApi invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SpotDetailsApiImpl((ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
    }
}
