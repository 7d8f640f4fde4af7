package com.zendavex.android.v2;

import android.content.Context;

import com.zendavex.android.v2.data.local.cache.FavoriteSpotDataSource;
import com.zendavex.android.v2.data.local.cache.FavoriteSpotRepository;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the FavoriteSpotDataSource binding as a FavoriteSpotRepository. It passes in the Context
 * obtained from the scope.
 */
final class CacheManagerFactory extends k_2<FavoriteSpotDataSource>
        implements p<l.b.b.m.a, l.b.b.j.a, FavoriteSpotDataSource> {
    public static final CacheManagerFactory INSTANCE = new CacheManagerFactory();

    CacheManagerFactory() {
        super(2);
    }

    @Override
    public final FavoriteSpotDataSource E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new FavoriteSpotRepository((Context) scope.g(r.a(Context.class), null, null));
    }
}
