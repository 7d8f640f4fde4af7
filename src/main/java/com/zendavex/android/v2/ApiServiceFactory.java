package com.zendavex.android.v2;

import com.zendavex.android.v2.permissions.PermissionsHelper;
import com.zendavex.android.v2.preferences.AppPreferences;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the PermissionsHelper binding over AppPreferences. MapViewModel is the only consumer
 * among the factories here.
 */
final class ApiServiceFactory extends k_2<PermissionsHelper>
        implements p<l.b.b.m.a, l.b.b.j.a, PermissionsHelper> {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    ApiServiceFactory() {
        super(2);
    }

    @Override
    public final PermissionsHelper E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new PermissionsHelper((AppPreferences) scope.g(r.a(AppPreferences.class), null, null));
    }
}
