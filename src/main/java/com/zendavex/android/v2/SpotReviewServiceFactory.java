package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.spot.SpotDataSource;
import com.zendavex.android.v2.remote.spot.SpotRemoteDataSource;
import com.zendavex.android.v2.remote.network.ApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the SpotDataSource binding as a SpotRemoteDataSource. It uses the ApiClient registered
 * with kind Single in DataModuleDefinitions.
 */
final class SpotReviewServiceFactory extends Lambda<SpotDataSource>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SpotDataSource> {
    public static final SpotReviewServiceFactory INSTANCE = new SpotReviewServiceFactory();

    SpotReviewServiceFactory() {
        super(2);
    }

    @Override
    public final SpotDataSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SpotRemoteDataSource((ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
    }
}
