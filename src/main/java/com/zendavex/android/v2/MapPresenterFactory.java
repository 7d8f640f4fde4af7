package com.zendavex.android.v2;

import com.zendavex.android.v2.api.FavoriteSpotSyncApi;
import com.zendavex.android.v2.api.SpotApi;
import com.zendavex.android.v2.data.local.cache.FavoriteSpotDataSource;
import com.zendavex.android.v2.data.model.analytics.TelemetrySearchRepository;
import com.zendavex.android.v2.ui.map.SpotsPagingViewModel;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds each SpotsPagingViewModel with kind Factory. Its four arguments come from Single bindings
 * in DataModuleDefinitions.
 */
final class MapPresenterFactory extends k_2<SpotsPagingViewModel>
        implements p<l.b.b.m.a, l.b.b.j.a, SpotsPagingViewModel> {
    public static final MapPresenterFactory INSTANCE = new MapPresenterFactory();

    MapPresenterFactory() {
        super(2);
    }

    @Override
    public final SpotsPagingViewModel E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        // The arguments are SpotApi, FavoriteSpotDataSource, FavoriteSpotSyncApi and
        // TelemetrySearchRepository, in that order. Each is cast to a distinct type.
        return new SpotsPagingViewModel((SpotApi) scope.g(r.a(SpotApi.class), null, null), (FavoriteSpotDataSource) scope.g(r.a(FavoriteSpotDataSource.class), null, null), (FavoriteSpotSyncApi) scope.g(r.a(FavoriteSpotSyncApi.class), null, null), (TelemetrySearchRepository) scope.g(r.a(TelemetrySearchRepository.class), null, null));
    }
}
