package com.zendavex.android.v2;

import com.zendavex.android.v2.json.MoshiProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the MoshiProvider binding with no dependencies. Both ApiClient and AnalyticsApiClient
 * take this MoshiProvider.
 */
final class ApiClientFactory extends Lambda<MoshiProvider>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MoshiProvider> {
    public static final ApiClientFactory INSTANCE = new ApiClientFactory();

    ApiClientFactory() {
        super(2);
    }

    @Override
    public final MoshiProvider invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new MoshiProvider();
    }
}
