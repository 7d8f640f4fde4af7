package com.zendavex.android.v2;

import android.content.Context;

import com.zendavex.android.v2.preferences.AppPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the AppPreferences binding from the scope's Context. Many data bindings take this
 * AppPreferences instance.
 */
final class LocalDatabaseFactory extends Lambda<AppPreferences>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AppPreferences> {
    public static final LocalDatabaseFactory INSTANCE = new LocalDatabaseFactory();

    LocalDatabaseFactory() {
        super(2);
    }

    @Override
    public final AppPreferences invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new AppPreferences((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
