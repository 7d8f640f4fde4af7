package com.zendavex.android.v2;

import com.zendavex.android.v2.api.FeedbackApi;
import com.zendavex.android.v2.data.model.analytics.AnalyticsTracker;
import com.zendavex.android.v2.ui.spot.review.SpotReviewViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds each SpotReviewViewModel with kind Factory. It takes FeedbackApi and AnalyticsTracker, in
 * that order, both registered in DataModuleDefinitions.
 */
final class SpotReviewViewModelFactory extends Lambda<SpotReviewViewModel>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SpotReviewViewModel> {
    public static final SpotReviewViewModelFactory INSTANCE = new SpotReviewViewModelFactory();

    SpotReviewViewModelFactory() {
        super(2);
    }

    @Override
    public final SpotReviewViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SpotReviewViewModel((FeedbackApi) scope.get(Reflection.getOrCreateKotlinClass(FeedbackApi.class), null, null), (AnalyticsTracker) scope.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null));
    }
}
