package com.zendavex.android.v2;

import com.zendavex.android.v2.permissions.PermissionsHelper;
import com.zendavex.android.v2.preferences.AppPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the PermissionsHelper binding over AppPreferences. MapViewModel is the only consumer
 * among the factories here.
 */
final class ApiServiceFactory extends Lambda<PermissionsHelper>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PermissionsHelper> {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    ApiServiceFactory() {
        super(2);
    }

    @Override
    public final PermissionsHelper invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new PermissionsHelper((AppPreferences) scope.get(Reflection.getOrCreateKotlinClass(AppPreferences.class), null, null));
    }
}
