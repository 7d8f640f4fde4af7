package com.zendavex.android.v2;

import android.content.Context;

import com.zendavex.android.v2.preferences.AppPreferences;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the AppPreferences binding from the scope's Context. Many data bindings take this
 * AppPreferences instance.
 */
final class LocalDatabaseFactory extends k_2<AppPreferences>
        implements p<l.b.b.m.a, l.b.b.j.a, AppPreferences> {
    public static final LocalDatabaseFactory INSTANCE = new LocalDatabaseFactory();

    LocalDatabaseFactory() {
        super(2);
    }

    @Override
    public final AppPreferences E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new AppPreferences((Context) scope.g(r.a(Context.class), null, null));
    }
}
