package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.data.model.analytics.TelemetryInteractionRemoteDataSource;
import com.zendavex.android.v2.data.model.analytics.TelemetryInteractionRepository;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the TelemetryInteractionRepository binding as a TelemetryInteractionRemoteDataSource. It
 * uses the general ApiClient, not AnalyticsApiClient, even though the data is telemetry.
 */
final class AnalyticsEventFactory extends k_2<TelemetryInteractionRepository>
        implements p<l.b.b.m.a, l.b.b.j.a, TelemetryInteractionRepository> {
    public static final AnalyticsEventFactory INSTANCE = new AnalyticsEventFactory();

    AnalyticsEventFactory() {
        super(2);
    }

    @Override
    public final TelemetryInteractionRepository E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new TelemetryInteractionRemoteDataSource((ApiClient) scope.g(r.a(ApiClient.class), null, null));
    }
}
