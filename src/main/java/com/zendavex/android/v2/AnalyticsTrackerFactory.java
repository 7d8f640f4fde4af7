package com.zendavex.android.v2;

import android.content.Context;

import com.zendavex.android.v2.remote.network.AnalyticsApiClient;
import com.zendavex.android.v2.preferences.AppPreferences;
import com.zendavex.android.v2.data.model.analytics.AnalyticsTracker;
import com.zendavex.android.v2.data.model.analytics.AnalyticsTrackerImpl;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the AnalyticsTracker binding as an AnalyticsTrackerImpl. It is the only factory here that
 * takes AnalyticsApiClient.
 */
final class AnalyticsTrackerFactory extends k_2<AnalyticsTracker>
        implements p<l.b.b.m.a, l.b.b.j.a, AnalyticsTracker> {
    public static final AnalyticsTrackerFactory INSTANCE = new AnalyticsTrackerFactory();

    AnalyticsTrackerFactory() {
        super(2);
    }

    @Override
    public final AnalyticsTracker E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        // The arguments are a Context, AnalyticsApiClient and AppPreferences, in that order. Each
        // is obtained from the scope by its class.
        return new AnalyticsTrackerImpl((Context) scope.g(r.a(Context.class), null, null), (AnalyticsApiClient) scope.g(r.a(AnalyticsApiClient.class), null, null), (AppPreferences) scope.g(r.a(AppPreferences.class), null, null));
    }
}
