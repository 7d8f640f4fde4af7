package com.zendavex.android.v2;

import com.zendavex.android.v2.api.FeedbackApi;
import com.zendavex.android.v2.api.FeedbackApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the FeedbackApi binding as a FeedbackApiImpl. It uses the ApiClient registered with kind
 * Single in DataModuleDefinitions.
 */
final class SpotRatingServiceFactory extends Lambda<FeedbackApi>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FeedbackApi> {
    public static final SpotRatingServiceFactory INSTANCE = new SpotRatingServiceFactory();

    SpotRatingServiceFactory() {
        super(2);
    }

    @Override
    public final FeedbackApi invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new FeedbackApiImpl((ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
    }
}
