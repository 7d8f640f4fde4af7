package com.zendavex.android.v2;

import com.zendavex.android.v2.api.RelatedSpotApi;
import com.zendavex.android.v2.api.SpotDetailsApi;
import com.zendavex.android.v2.preferences.AppPreferences;
import com.zendavex.android.v2.data.model.analytics.AnalyticsTracker;
import com.zendavex.android.v2.data.model.analytics.TelemetryInteractionRepository;
import com.zendavex.android.v2.ui.spot.SpotDetailsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds each SpotDetailsViewModel with kind Factory. Its five arguments come from Single bindings
 * in DataModuleDefinitions.
 */
final class SpotPresenterFactory extends Lambda<SpotDetailsViewModel>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SpotDetailsViewModel> {
    public static final SpotPresenterFactory INSTANCE = new SpotPresenterFactory();

    SpotPresenterFactory() {
        super(2);
    }

    @Override
    public final SpotDetailsViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The argument order is SpotDetailsApi, RelatedSpotApi, AnalyticsTracker,
        // TelemetryInteractionRepository, AppPreferences. AnalyticsTracker itself needs a Context,
        // AnalyticsApiClient and AppPreferences.
        return new SpotDetailsViewModel((SpotDetailsApi) scope.get(Reflection.getOrCreateKotlinClass(SpotDetailsApi.class), null, null), (RelatedSpotApi) scope.get(Reflection.getOrCreateKotlinClass(RelatedSpotApi.class), null, null), (AnalyticsTracker) scope.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null), (TelemetryInteractionRepository) scope.get(Reflection.getOrCreateKotlinClass(TelemetryInteractionRepository.class), null, null), (AppPreferences) scope.get(Reflection.getOrCreateKotlinClass(AppPreferences.class), null, null));
    }
}
