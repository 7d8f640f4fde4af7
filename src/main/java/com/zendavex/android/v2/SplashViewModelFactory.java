package com.zendavex.android.v2;

import com.zendavex.android.v2.ui.splash.DeepLinkParser;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;

/**
 * Builds the DeepLinkParser binding, kind Factory, with the no-argument constructor. It has no
 * dependencies from the scope.
 */
final class SplashViewModelFactory extends k_2<DeepLinkParser>
        implements p<l.b.b.m.a, l.b.b.j.a, DeepLinkParser> {
    public static final SplashViewModelFactory INSTANCE = new SplashViewModelFactory();

    SplashViewModelFactory() {
        super(2);
    }

    @Override
    public final DeepLinkParser E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new DeepLinkParser();
    }
}
