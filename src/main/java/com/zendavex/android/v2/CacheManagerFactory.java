package com.zendavex.android.v2;

import android.content.Context;

import com.zendavex.android.v2.data.local.cache.FavoriteSpotDataSource;
import com.zendavex.android.v2.data.local.cache.FavoriteSpotRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the FavoriteSpotDataSource binding as a FavoriteSpotRepository. It passes in the Context
 * obtained from the scope.
 */
final class CacheManagerFactory extends Lambda<FavoriteSpotDataSource>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FavoriteSpotDataSource> {
    public static final CacheManagerFactory INSTANCE = new CacheManagerFactory();

    CacheManagerFactory() {
        super(2);
    }

    @Override
    public final FavoriteSpotDataSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new FavoriteSpotRepository((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
