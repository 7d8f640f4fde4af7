package com.zendavex.android.v2;

import com.zendavex.android.v2.api.FavoriteSpotSyncApi;
import com.zendavex.android.v2.api.FavoriteSpotSyncApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the FavoriteSpotSyncApi binding as a FavoriteSpotSyncApiImpl over the ApiClient. That
 * ApiClient is registered with kind Single.
 */
final class SpotServiceFactory extends Lambda<FavoriteSpotSyncApi>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FavoriteSpotSyncApi> {
    public static final SpotServiceFactory INSTANCE = new SpotServiceFactory();

    SpotServiceFactory() {
        super(2);
    }

    @Override
    public final FavoriteSpotSyncApi invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new FavoriteSpotSyncApiImpl((ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
    }
}
