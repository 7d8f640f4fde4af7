package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.data.model.analytics.TelemetrySearchRemoteDataSource;
import com.zendavex.android.v2.data.model.analytics.TelemetrySearchRepository;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the TelemetrySearchRepository binding as a TelemetrySearchRemoteDataSource. It uses the
 * general ApiClient, not AnalyticsApiClient, even though the data is telemetry.
 */
final class AnalyticsSessionFactory extends k_2<TelemetrySearchRepository>
        implements p<l.b.b.m.a, l.b.b.j.a, TelemetrySearchRepository> {
    public static final AnalyticsSessionFactory INSTANCE = new AnalyticsSessionFactory();

    AnalyticsSessionFactory() {
        super(2);
    }

    @Override
    public final TelemetrySearchRepository E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new TelemetrySearchRemoteDataSource((ApiClient) scope.g(r.a(ApiClient.class), null, null));
    }
}
