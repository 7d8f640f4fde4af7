package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.data.model.analytics.TelemetrySearchRemoteDataSource;
import com.zendavex.android.v2.data.model.analytics.TelemetrySearchRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the TelemetrySearchRepository binding as a TelemetrySearchRemoteDataSource. It uses the
 * general ApiClient, not AnalyticsApiClient, even though the data is telemetry.
 */
final class AnalyticsSessionFactory extends Lambda<TelemetrySearchRepository>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, TelemetrySearchRepository> {
    public static final AnalyticsSessionFactory INSTANCE = new AnalyticsSessionFactory();

    AnalyticsSessionFactory() {
        super(2);
    }

    @Override
    public final TelemetrySearchRepository invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new TelemetrySearchRemoteDataSource((ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
    }
}
