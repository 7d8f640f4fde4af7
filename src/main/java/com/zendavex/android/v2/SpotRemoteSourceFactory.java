package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.json.MoshiProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the ApiClient binding over MoshiProvider. Most API implementations and remote data
 * sources in the data module depend on it.
 */
final class SpotRemoteSourceFactory extends Lambda<ApiClient>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ApiClient> {
    public static final SpotRemoteSourceFactory INSTANCE = new SpotRemoteSourceFactory();

    SpotRemoteSourceFactory() {
        super(2);
    }

    @Override
    public final ApiClient invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ApiClient((MoshiProvider) scope.get(Reflection.getOrCreateKotlinClass(MoshiProvider.class), null, null));
    }
}
