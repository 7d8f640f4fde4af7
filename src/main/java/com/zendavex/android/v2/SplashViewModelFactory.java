package com.zendavex.android.v2;

import com.zendavex.android.v2.ui.splash.DeepLinkParser;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the DeepLinkParser binding, kind Factory, with the no-argument constructor. It has no
 * dependencies from the scope.
 */
final class SplashViewModelFactory extends Lambda<DeepLinkParser>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, DeepLinkParser> {
    public static final SplashViewModelFactory INSTANCE = new SplashViewModelFactory();

    SplashViewModelFactory() {
        super(2);
    }

    @Override
    public final DeepLinkParser invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DeepLinkParser();
    }
}
