package com.zendavex.android.v2;

import com.zendavex.android.v2.error.LocationProvider;
import com.zendavex.android.v2.preferences.AppPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the LocationProvider binding over AppPreferences. MapViewModel is its only consumer among
 * the factories here.
 */
final class SpotQueryFactory extends Lambda<LocationProvider>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, LocationProvider> {
    public static final SpotQueryFactory INSTANCE = new SpotQueryFactory();

    SpotQueryFactory() {
        super(2);
    }

    @Override
    public final LocationProvider invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new LocationProvider((AppPreferences) scope.get(Reflection.getOrCreateKotlinClass(AppPreferences.class), null, null));
    }
}
