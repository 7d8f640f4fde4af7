package com.zendavex.android.v2;

import com.zendavex.android.v2.preferences.AppPreferences;
import com.zendavex.android.v2.data.local.cache.LanguageDataSource;
import com.zendavex.android.v2.data.local.cache.LanguagePreferenceDataSource;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the LanguageDataSource binding as a LanguagePreferenceDataSource. It is backed by the
 * AppPreferences registered in DataModuleDefinitions, not by the network.
 */
final class SpotCacheFactory extends k_2<LanguageDataSource>
        implements p<l.b.b.m.a, l.b.b.j.a, LanguageDataSource> {
    public static final SpotCacheFactory INSTANCE = new SpotCacheFactory();

    SpotCacheFactory() {
        super(2);
    }

    @Override
    public final LanguageDataSource E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new LanguagePreferenceDataSource((AppPreferences) scope.g(r.a(AppPreferences.class), null, null));
    }
}
