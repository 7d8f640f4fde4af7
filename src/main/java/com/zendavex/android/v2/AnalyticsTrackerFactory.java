package com.zendavex.android.v2;

import android.content.Context;

import com.zendavex.android.v2.remote.network.AnalyticsApiClient;
import com.zendavex.android.v2.preferences.AppPreferences;
import com.zendavex.android.v2.data.model.analytics.AnalyticsTracker;
import com.zendavex.android.v2.data.model.analytics.AnalyticsTrackerImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the AnalyticsTracker binding as an AnalyticsTrackerImpl. It is the only factory here that
 * takes AnalyticsApiClient.
 */
final class AnalyticsTrackerFactory extends Lambda<AnalyticsTracker>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AnalyticsTracker> {
    public static final AnalyticsTrackerFactory INSTANCE = new AnalyticsTrackerFactory();

    AnalyticsTrackerFactory() {
        super(2);
    }

    @Override
    public final AnalyticsTracker invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The arguments are a Context, AnalyticsApiClient and AppPreferences, in that order. Each
        // is obtained from the scope by its class.
        return new AnalyticsTrackerImpl((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (AnalyticsApiClient) scope.get(Reflection.getOrCreateKotlinClass(AnalyticsApiClient.class), null, null), (AppPreferences) scope.get(Reflection.getOrCreateKotlinClass(AppPreferences.class), null, null));
    }
}
