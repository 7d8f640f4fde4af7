package com.zendavex.android.v2;

import com.zendavex.android.v2.util.helpers.NetworkChecker;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the NetworkChecker binding with the no-argument constructor. It has no dependencies from
 * the scope.
 */
final class SpotSearchHelperFactory extends Lambda<NetworkChecker>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, NetworkChecker> {
    public static final SpotSearchHelperFactory INSTANCE = new SpotSearchHelperFactory();

    SpotSearchHelperFactory() {
        super(2);
    }

    @Override
    public final NetworkChecker invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new NetworkChecker();
    }
}
