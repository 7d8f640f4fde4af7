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

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds each MapViewModel with kind Factory. It has the most dependencies of any binding here:
 * ten, all registered in DataModuleDefinitions.
 */
final class MapViewModelFactory extends Lambda<MapViewModel>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MapViewModel> {
    public static final MapViewModelFactory INSTANCE = new MapViewModelFactory();

    MapViewModelFactory() {
        super(2);
    }

    @Override
    public final MapViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The argument order is CategoryDataSource, SpotDataSource, AutocompleteApi,
        // GeoPositionApi, PermissionsHelper, LocationProvider, NetworkChecker, PhraseDataSource,
        // SynonymDataSource, LanguageDataSource. Each is cast to a distinct type, so a mismatched
        // order fails to compile rather than silently swapping values.
        return new MapViewModel((CategoryDataSource) scope.get(Reflection.getOrCreateKotlinClass(CategoryDataSource.class), null, null), (SpotDataSource) scope.get(Reflection.getOrCreateKotlinClass(SpotDataSource.class), null, null), (AutocompleteApi) scope.get(Reflection.getOrCreateKotlinClass(AutocompleteApi.class), null, null), (GeoPositionApi) scope.get(Reflection.getOrCreateKotlinClass(GeoPositionApi.class), null, null), (PermissionsHelper) scope.get(Reflection.getOrCreateKotlinClass(PermissionsHelper.class), null, null), (LocationProvider) scope.get(Reflection.getOrCreateKotlinClass(LocationProvider.class), null, null), (NetworkChecker) scope.get(Reflection.getOrCreateKotlinClass(NetworkChecker.class), null, null), (PhraseDataSource) scope.get(Reflection.getOrCreateKotlinClass(PhraseDataSource.class), null, null), (SynonymDataSource) scope.get(Reflection.getOrCreateKotlinClass(SynonymDataSource.class), null, null), (LanguageDataSource) scope.get(Reflection.getOrCreateKotlinClass(LanguageDataSource.class), null, null));
    }
}
