package com.zendavex.android.v2;

import com.zendavex.android.v2.api.autocomplete.AutocompleteApi;
import com.zendavex.android.v2.api.autocomplete.AutocompleteApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the AutocompleteApi binding as an AutocompleteApiImpl. It uses the ApiClient registered
 * with kind Single in DataModuleDefinitions.
 */
final class SpotFilterServiceFactory extends Lambda<AutocompleteApi>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AutocompleteApi> {
    public static final SpotFilterServiceFactory INSTANCE = new SpotFilterServiceFactory();

    SpotFilterServiceFactory() {
        super(2);
    }

    @Override
    public final AutocompleteApi invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new AutocompleteApiImpl((ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
    }
}
