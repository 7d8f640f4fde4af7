package com.zendavex.android.v2;

import android.content.Context;

import com.zendavex.android.v2.referrer.InstallReferrerManager;
import com.zendavex.android.v2.preferences.AppPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the InstallReferrerManager binding. It takes a Context and AppPreferences, in that order,
 * each obtained from the scope by class.
 */
final class LocationProviderFactory extends Lambda<InstallReferrerManager>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, InstallReferrerManager> {
    public static final LocationProviderFactory INSTANCE = new LocationProviderFactory();

    LocationProviderFactory() {
        super(2);
    }

    @Override
    public final InstallReferrerManager invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new InstallReferrerManager((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (AppPreferences) scope.get(Reflection.getOrCreateKotlinClass(AppPreferences.class), null, null));
    }
}
