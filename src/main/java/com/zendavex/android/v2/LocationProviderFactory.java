package com.zendavex.android.v2;

import android.content.Context;

import com.zendavex.android.v2.referrer.InstallReferrerManager;
import com.zendavex.android.v2.preferences.AppPreferences;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the InstallReferrerManager binding. It takes a Context and AppPreferences, in that order,
 * each obtained from the scope by class.
 */
final class LocationProviderFactory extends k_2<InstallReferrerManager>
        implements p<l.b.b.m.a, l.b.b.j.a, InstallReferrerManager> {
    public static final LocationProviderFactory INSTANCE = new LocationProviderFactory();

    LocationProviderFactory() {
        super(2);
    }

    @Override
    public final InstallReferrerManager E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new InstallReferrerManager((Context) scope.g(r.a(Context.class), null, null), (AppPreferences) scope.g(r.a(AppPreferences.class), null, null));
    }
}
