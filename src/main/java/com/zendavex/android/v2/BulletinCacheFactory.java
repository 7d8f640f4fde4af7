package com.zendavex.android.v2;

import com.zendavex.android.v2.preferences.AppPreferences;
import com.zendavex.android.v2.data.local.cache.PhraseDataSource;
import com.zendavex.android.v2.data.local.cache.PhrasePreferenceDataSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the PhraseDataSource binding as a PhrasePreferenceDataSource. It is backed by the
 * AppPreferences registered in DataModuleDefinitions, not by the network.
 */
final class BulletinCacheFactory extends Lambda<PhraseDataSource>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PhraseDataSource> {
    public static final BulletinCacheFactory INSTANCE = new BulletinCacheFactory();

    BulletinCacheFactory() {
        super(2);
    }

    @Override
    public final PhraseDataSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new PhrasePreferenceDataSource((AppPreferences) scope.get(Reflection.getOrCreateKotlinClass(AppPreferences.class), null, null));
    }
}
