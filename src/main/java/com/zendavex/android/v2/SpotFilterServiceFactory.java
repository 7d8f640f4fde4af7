package com.zendavex.android.v2;

import com.zendavex.android.v2.api.autocomplete.AutocompleteApi;
import com.zendavex.android.v2.api.autocomplete.AutocompleteApiImpl;
import com.zendavex.android.v2.remote.network.ApiClient;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the AutocompleteApi binding as an AutocompleteApiImpl. It uses the ApiClient registered
 * with kind Single in DataModuleDefinitions.
 */
final class SpotFilterServiceFactory extends k_2<AutocompleteApi>
        implements p<l.b.b.m.a, l.b.b.j.a, AutocompleteApi> {
    public static final SpotFilterServiceFactory INSTANCE = new SpotFilterServiceFactory();

    SpotFilterServiceFactory() {
        super(2);
    }

    @Override
    public final AutocompleteApi E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new AutocompleteApiImpl((ApiClient) scope.g(r.a(ApiClient.class), null, null));
    }
}
