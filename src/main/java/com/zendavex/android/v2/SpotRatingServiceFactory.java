package com.zendavex.android.v2;

import com.zendavex.android.v2.api.FeedbackApi;
import com.zendavex.android.v2.api.FeedbackApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the FeedbackApi binding as a FeedbackApiImpl. It uses the ApiClient registered with kind
 * Single in DataModuleDefinitions.
 */
final class SpotRatingServiceFactory extends k_2<FeedbackApi>
        implements p<l.b.b.m.a, l.b.b.j.a, FeedbackApi> {
    public static final SpotRatingServiceFactory INSTANCE = new SpotRatingServiceFactory();

    SpotRatingServiceFactory() {
        super(2);
    }

    @Override
    public final FeedbackApi E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new FeedbackApiImpl((ApiClient) scope.g(r.a(ApiClient.class), null, null));
    }
}
