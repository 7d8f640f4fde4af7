package com.zendavex.android.v2;

import com.zendavex.android.v2.util.helpers.NetworkUtils;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the NetworkUtils binding with the no-argument constructor. It has no dependencies from
 * the scope.
 */
final class NetworkUtilsFactory extends Lambda<NetworkUtils>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, NetworkUtils> {
    public static final NetworkUtilsFactory INSTANCE = new NetworkUtilsFactory();

    NetworkUtilsFactory() {
        super(2);
    }

    @Override
    public final NetworkUtils invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new NetworkUtils();
    }
}
