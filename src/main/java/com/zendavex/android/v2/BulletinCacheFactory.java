package com.zendavex.android.v2;

import com.zendavex.android.v2.preferences.AppPreferences;
import com.zendavex.android.v2.data.local.cache.PhraseDataSource;
import com.zendavex.android.v2.data.local.cache.PhrasePreferenceDataSource;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the PhraseDataSource binding as a PhrasePreferenceDataSource. It is backed by the
 * AppPreferences registered in DataModuleDefinitions, not by the network.
 */
final class BulletinCacheFactory extends k_2<PhraseDataSource>
        implements p<l.b.b.m.a, l.b.b.j.a, PhraseDataSource> {
    public static final BulletinCacheFactory INSTANCE = new BulletinCacheFactory();

    BulletinCacheFactory() {
        super(2);
    }

    @Override
    public final PhraseDataSource E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new PhrasePreferenceDataSource((AppPreferences) scope.g(r.a(AppPreferences.class), null, null));
    }
}
