package com.zendavex.android.v2;

import com.zendavex.android.v2.api.FavoriteSpotSyncApi;
import com.zendavex.android.v2.api.SpotApi;
import com.zendavex.android.v2.data.local.cache.FavoriteSpotDataSource;
import com.zendavex.android.v2.data.model.analytics.TelemetrySearchRepository;
import com.zendavex.android.v2.ui.map.SpotsPagingViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds each SpotsPagingViewModel with kind Factory. Its four arguments come from Single bindings
 * in DataModuleDefinitions.
 */
final class MapPresenterFactory extends Lambda<SpotsPagingViewModel>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SpotsPagingViewModel> {
    public static final MapPresenterFactory INSTANCE = new MapPresenterFactory();

    MapPresenterFactory() {
        super(2);
    }

    @Override
    public final SpotsPagingViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The arguments are SpotApi, FavoriteSpotDataSource, FavoriteSpotSyncApi and
        // TelemetrySearchRepository, in that order. Each is cast to a distinct type.
        return new SpotsPagingViewModel((SpotApi) scope.get(Reflection.getOrCreateKotlinClass(SpotApi.class), null, null), (FavoriteSpotDataSource) scope.get(Reflection.getOrCreateKotlinClass(FavoriteSpotDataSource.class), null, null), (FavoriteSpotSyncApi) scope.get(Reflection.getOrCreateKotlinClass(FavoriteSpotSyncApi.class), null, null), (TelemetrySearchRepository) scope.get(Reflection.getOrCreateKotlinClass(TelemetrySearchRepository.class), null, null));
    }
}
