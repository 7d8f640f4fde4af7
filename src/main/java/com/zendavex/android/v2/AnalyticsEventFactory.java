package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.data.model.analytics.TelemetryInteractionRemoteDataSource;
import com.zendavex.android.v2.data.model.analytics.TelemetryInteractionRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the TelemetryInteractionRepository binding as a TelemetryInteractionRemoteDataSource. It
 * uses the general ApiClient, not AnalyticsApiClient, even though the data is telemetry.
 */
final class AnalyticsEventFactory extends Lambda<TelemetryInteractionRepository>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, TelemetryInteractionRepository> {
    public static final AnalyticsEventFactory INSTANCE = new AnalyticsEventFactory();

    AnalyticsEventFactory() {
        super(2);
    }

    @Override
    public final TelemetryInteractionRepository invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new TelemetryInteractionRemoteDataSource((ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
    }
}
