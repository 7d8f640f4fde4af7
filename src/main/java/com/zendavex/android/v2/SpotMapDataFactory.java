package com.zendavex.android.v2;

import com.zendavex.android.v2.data.local.cache.LanguageDataSource;
import com.zendavex.android.v2.ui.base.LanguageViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds each LanguageViewModel with kind Factory. It uses the preference-backed
 * LanguageDataSource registered in DataModuleDefinitions.
 */
final class SpotMapDataFactory extends Lambda<LanguageViewModel>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, LanguageViewModel> {
    public static final SpotMapDataFactory INSTANCE = new SpotMapDataFactory();

    SpotMapDataFactory() {
        super(2);
    }

    @Override
    public final LanguageViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new LanguageViewModel((LanguageDataSource) scope.get(Reflection.getOrCreateKotlinClass(LanguageDataSource.class), null, null));
    }
}
