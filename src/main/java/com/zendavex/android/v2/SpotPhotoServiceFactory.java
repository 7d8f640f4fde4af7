package com.zendavex.android.v2;

import com.zendavex.android.v2.api.SpotApi;
import com.zendavex.android.v2.api.SpotApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the SpotApi binding as a SpotApiImpl. It uses the ApiClient registered with kind Single
 * in DataModuleDefinitions.
 */
final class SpotPhotoServiceFactory extends Lambda<SpotApi>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SpotApi> {
    public static final SpotPhotoServiceFactory INSTANCE = new SpotPhotoServiceFactory();

    SpotPhotoServiceFactory() {
        super(2);
    }

    @Override
    public final SpotApi invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SpotApiImpl((ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
    }
}
