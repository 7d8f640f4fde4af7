package com.zendavex.android.v2;

import com.zendavex.android.v2.util.helpers.NetworkChecker;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;

/**
 * Builds the NetworkChecker binding with the no-argument constructor. It has no dependencies from
 * the scope.
 */
final class SpotSearchHelperFactory extends k_2<NetworkChecker>
        implements p<l.b.b.m.a, l.b.b.j.a, NetworkChecker> {
    public static final SpotSearchHelperFactory INSTANCE = new SpotSearchHelperFactory();

    SpotSearchHelperFactory() {
        super(2);
    }

    @Override
    public final NetworkChecker E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new NetworkChecker();
    }
}
