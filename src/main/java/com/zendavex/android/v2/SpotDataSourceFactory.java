package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.network.AnalyticsApiClient;
import com.zendavex.android.v2.json.MoshiProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the AnalyticsApiClient binding over the same MoshiProvider as ApiClient. Only
 * AnalyticsTrackerFactory takes it.
 */
final class SpotDataSourceFactory extends Lambda<AnalyticsApiClient>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AnalyticsApiClient> {
    public static final SpotDataSourceFactory INSTANCE = new SpotDataSourceFactory();

    SpotDataSourceFactory() {
        super(2);
    }

    @Override
    public final AnalyticsApiClient invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new AnalyticsApiClient((MoshiProvider) scope.get(Reflection.getOrCreateKotlinClass(MoshiProvider.class), null, null));
    }
}
