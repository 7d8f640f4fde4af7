package com.zendavex.android.v2;

import com.zendavex.android.v2.util.helpers.NetworkUtils;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;

/**
 * Builds the NetworkUtils binding with the no-argument constructor. It has no dependencies from
 * the scope.
 */
final class NetworkUtilsFactory extends k_2<NetworkUtils>
        implements p<l.b.b.m.a, l.b.b.j.a, NetworkUtils> {
    public static final NetworkUtilsFactory INSTANCE = new NetworkUtilsFactory();

    NetworkUtilsFactory() {
        super(2);
    }

    @Override
    public final NetworkUtils E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new NetworkUtils();
    }
}
