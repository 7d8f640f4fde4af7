package com.zendavex.android.v2;

import com.zendavex.android.v2.api.RelatedSpotApi;
import com.zendavex.android.v2.api.SpotDetailsApi;
import com.zendavex.android.v2.preferences.AppPreferences;
import com.zendavex.android.v2.data.model.analytics.AnalyticsTracker;
import com.zendavex.android.v2.data.model.analytics.TelemetryInteractionRepository;
import com.zendavex.android.v2.ui.spot.SpotDetailsViewModel;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds each SpotDetailsViewModel with kind Factory. Its five arguments come from Single bindings
 * in DataModuleDefinitions.
 */
final class SpotPresenterFactory extends k_2<SpotDetailsViewModel>
        implements p<l.b.b.m.a, l.b.b.j.a, SpotDetailsViewModel> {
    public static final SpotPresenterFactory INSTANCE = new SpotPresenterFactory();

    SpotPresenterFactory() {
        super(2);
    }

    @Override
    public final SpotDetailsViewModel E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        // The argument order is SpotDetailsApi, RelatedSpotApi, AnalyticsTracker,
        // TelemetryInteractionRepository, AppPreferences. AnalyticsTracker itself needs a Context,
        // AnalyticsApiClient and AppPreferences.
        return new SpotDetailsViewModel((SpotDetailsApi) scope.g(r.a(SpotDetailsApi.class), null, null), (RelatedSpotApi) scope.g(r.a(RelatedSpotApi.class), null, null), (AnalyticsTracker) scope.g(r.a(AnalyticsTracker.class), null, null), (TelemetryInteractionRepository) scope.g(r.a(TelemetryInteractionRepository.class), null, null), (AppPreferences) scope.g(r.a(AppPreferences.class), null, null));
    }
}
