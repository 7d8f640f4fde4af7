package com.zendavex.android.v2;

import com.zendavex.android.v2.api.GeoPositionApi;
import com.zendavex.android.v2.api.autocomplete.AutocompleteApi;
import com.zendavex.android.v2.remote.category.CategoryDataSource;
import com.zendavex.android.v2.remote.category.SynonymDataSource;
import com.zendavex.android.v2.remote.spot.SpotDataSource;
import com.zendavex.android.v2.error.LocationProvider;
import com.zendavex.android.v2.permissions.PermissionsHelper;
import com.zendavex.android.v2.data.local.cache.LanguageDataSource;
import com.zendavex.android.v2.data.local.cache.PhraseDataSource;
import com.zendavex.android.v2.ui.map.MapViewModel;
import com.zendavex.android.v2.util.helpers.NetworkChecker;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds each MapViewModel with kind Factory. It has the most dependencies of any binding here:
 * ten, all registered in DataModuleDefinitions.
 */
final class MapViewModelFactory extends k_2<MapViewModel>
        implements p<l.b.b.m.a, l.b.b.j.a, MapViewModel> {
    public static final MapViewModelFactory INSTANCE = new MapViewModelFactory();

    MapViewModelFactory() {
        super(2);
    }

    @Override
    public final MapViewModel E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        // The argument order is CategoryDataSource, SpotDataSource, AutocompleteApi,
        // GeoPositionApi, PermissionsHelper, LocationProvider, NetworkChecker, PhraseDataSource,
        // SynonymDataSource, LanguageDataSource. Each is cast to a distinct type, so a mismatched
        // order fails to compile rather than silently swapping values.
        return new MapViewModel((CategoryDataSource) scope.g(r.a(CategoryDataSource.class), null, null), (SpotDataSource) scope.g(r.a(SpotDataSource.class), null, null), (AutocompleteApi) scope.g(r.a(AutocompleteApi.class), null, null), (GeoPositionApi) scope.g(r.a(GeoPositionApi.class), null, null), (PermissionsHelper) scope.g(r.a(PermissionsHelper.class), null, null), (LocationProvider) scope.g(r.a(LocationProvider.class), null, null), (NetworkChecker) scope.g(r.a(NetworkChecker.class), null, null), (PhraseDataSource) scope.g(r.a(PhraseDataSource.class), null, null), (SynonymDataSource) scope.g(r.a(SynonymDataSource.class), null, null), (LanguageDataSource) scope.g(r.a(LanguageDataSource.class), null, null));
    }
}
