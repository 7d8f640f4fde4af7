package com.zendavex.android.v2;

import com.zendavex.android.v2.api.FeedbackApi;
import com.zendavex.android.v2.data.model.analytics.AnalyticsTracker;
import com.zendavex.android.v2.ui.spot.review.SpotReviewViewModel;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds each SpotReviewViewModel with kind Factory. It takes FeedbackApi and AnalyticsTracker, in
 * that order, both registered in DataModuleDefinitions.
 */
final class SpotReviewViewModelFactory extends k_2<SpotReviewViewModel>
        implements p<l.b.b.m.a, l.b.b.j.a, SpotReviewViewModel> {
    public static final SpotReviewViewModelFactory INSTANCE = new SpotReviewViewModelFactory();

    SpotReviewViewModelFactory() {
        super(2);
    }

    @Override
    public final SpotReviewViewModel E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new SpotReviewViewModel((FeedbackApi) scope.g(r.a(FeedbackApi.class), null, null), (AnalyticsTracker) scope.g(r.a(AnalyticsTracker.class), null, null));
    }
}
