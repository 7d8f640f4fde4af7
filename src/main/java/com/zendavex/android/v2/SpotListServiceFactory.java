package com.zendavex.android.v2;

import com.zendavex.android.v2.api.RelatedSpotApi;
import com.zendavex.android.v2.api.RelatedSpotApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the RelatedSpotApi binding as a RelatedSpotApiImpl. It uses the ApiClient registered with
 * kind Single in DataModuleDefinitions.
 */
final class SpotListServiceFactory extends Lambda<RelatedSpotApi>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, RelatedSpotApi> {
    public static final SpotListServiceFactory INSTANCE = new SpotListServiceFactory();

    SpotListServiceFactory() {
        super(2);
    }

    @Override
    public final RelatedSpotApi invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new RelatedSpotApiImpl((ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
    }
}
