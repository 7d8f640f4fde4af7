package com.zendavex.android.v2;

import com.zendavex.android.v2.data.local.cache.LanguageDataSource;
import com.zendavex.android.v2.ui.base.LanguageViewModel;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds each LanguageViewModel with kind Factory. It uses the preference-backed
 * LanguageDataSource registered in DataModuleDefinitions.
 */
final class SpotMapDataFactory extends k_2<LanguageViewModel>
        implements p<l.b.b.m.a, l.b.b.j.a, LanguageViewModel> {
    public static final SpotMapDataFactory INSTANCE = new SpotMapDataFactory();

    SpotMapDataFactory() {
        super(2);
    }

    @Override
    public final LanguageViewModel E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new LanguageViewModel((LanguageDataSource) scope.g(r.a(LanguageDataSource.class), null, null));
    }
}
