package com.zendavex.android.v2;

import com.zendavex.android.v2.error.LocationProvider;
import com.zendavex.android.v2.preferences.AppPreferences;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the LocationProvider binding over AppPreferences. MapViewModel is its only consumer among
 * the factories here.
 */
final class SpotQueryFactory extends k_2<LocationProvider>
        implements p<l.b.b.m.a, l.b.b.j.a, LocationProvider> {
    public static final SpotQueryFactory INSTANCE = new SpotQueryFactory();

    SpotQueryFactory() {
        super(2);
    }

    @Override
    public final LocationProvider E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new LocationProvider((AppPreferences) scope.g(r.a(AppPreferences.class), null, null));
    }
}
