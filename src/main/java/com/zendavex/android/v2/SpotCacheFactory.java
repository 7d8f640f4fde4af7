package com.zendavex.android.v2;

import com.zendavex.android.v2.preferences.AppPreferences;
import com.zendavex.android.v2.data.local.cache.LanguageDataSource;
import com.zendavex.android.v2.data.local.cache.LanguagePreferenceDataSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the LanguageDataSource binding as a LanguagePreferenceDataSource. It is backed by the
 * AppPreferences registered in DataModuleDefinitions, not by the network.
 */
final class SpotCacheFactory extends Lambda<LanguageDataSource>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, LanguageDataSource> {
    public static final SpotCacheFactory INSTANCE = new SpotCacheFactory();

    SpotCacheFactory() {
        super(2);
    }

    @Override
    public final LanguageDataSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new LanguagePreferenceDataSource((AppPreferences) scope.get(Reflection.getOrCreateKotlinClass(AppPreferences.class), null, null));
    }
}
