package com.zendavex.android.v2;

import com.zendavex.android.v2.referrer.InstallReferrerManager;
import com.zendavex.android.v2.api.FavoriteSpotSyncApi;
import com.zendavex.android.v2.api.FeedbackApi;
import com.zendavex.android.v2.api.GeoPositionApi;
import com.zendavex.android.v2.api.RelatedSpotApi;
import com.zendavex.android.v2.api.SpotApi;
import com.zendavex.android.v2.api.SpotDetailsApi;
import com.zendavex.android.v2.api.autocomplete.AutocompleteApi;
import com.zendavex.android.v2.remote.bulletin.BulletinDataSource;
import com.zendavex.android.v2.remote.category.CategoryDataSource;
import com.zendavex.android.v2.remote.category.SynonymDataSource;
import com.zendavex.android.v2.remote.spot.SpotDataSource;
import com.zendavex.android.v2.error.LocationProvider;
import com.zendavex.android.v2.remote.network.AnalyticsApiClient;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.json.MoshiProvider;
import com.zendavex.android.v2.permissions.PermissionsHelper;
import com.zendavex.android.v2.preferences.AppPreferences;
import com.zendavex.android.v2.data.local.cache.FavoriteSpotDataSource;
import com.zendavex.android.v2.data.local.cache.LanguageDataSource;
import com.zendavex.android.v2.data.local.cache.PhraseDataSource;
import com.zendavex.android.v2.data.model.analytics.AnalyticsTracker;
import com.zendavex.android.v2.data.model.analytics.TelemetryInteractionRepository;
import com.zendavex.android.v2.data.model.analytics.TelemetrySearchRepository;
import com.zendavex.android.v2.ui.spot.RelatedSpotListActivity;
import com.zendavex.android.v2.util.helpers.ImageLoader;
import com.zendavex.android.v2.util.helpers.NetworkChecker;
import com.zendavex.android.v2.util.helpers.NetworkUtils;

import i.c0.c.l_2;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;
import i.v;

import l.b.b.e.c;
import l.b.b.e.d_2;

/**
 * Adds every data-layer binding to the module it is given. Each binding pairs a class with a
 * factory object. Go by each factory's generic type, not its name: ApiClientFactory, for example,
 * builds MoshiProvider.
 */
final class DataModuleDefinitions extends k_2 implements l_2 {
    public static final DataModuleDefinitions INSTANCE = new DataModuleDefinitions();

    DataModuleDefinitions() {
        super(1);
    }

    /**
     * Every binding here uses kind Single. Each one is built and then added to module.a() straight
     * away. Only MoshiProvider, ImageLoader, AppPreferences, PermissionsHelper, LocationProvider,
     * RelatedSpotListActivity and NetworkChecker pass true as the second argument to module.d. All
     * the others pass false.
     */
    public final void registerDataDefinitions(l.b.b.i.a module) {
        j_2.e(module, "$receiver");
        c definitions = c.a;
        d_2 kind = d_2.Single;
        // MoshiProvider takes no constructor arguments. ApiClient and AnalyticsApiClient both take
        // it.
        l.b.b.e.a moshiProviderDefinition = new l.b.b.e.a(module.b(), r.a(MoshiProvider.class), null, ApiClientFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, true), null, 128, null);
        l.b.b.i.b.a(module.a(), moshiProviderDefinition);
        // ApiClient is built over MoshiProvider. Most API implementations and remote data sources
        // below take this ApiClient.
        l.b.b.e.a apiClientDefinition = new l.b.b.e.a(module.b(), r.a(ApiClient.class), null, SpotRemoteSourceFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), apiClientDefinition);
        // AnalyticsApiClient is a separate client, also built over MoshiProvider. Of the factories
        // here, only AnalyticsTrackerFactory takes it.
        l.b.b.e.a analyticsApiClientDefinition = new l.b.b.e.a(module.b(), r.a(AnalyticsApiClient.class), null, SpotDataSourceFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), analyticsApiClientDefinition);
        l.b.b.e.a imageLoaderDefinition = new l.b.b.e.a(module.b(), r.a(ImageLoader.class), null, ImageLoaderFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, true), null, 128, null);
        l.b.b.i.b.a(module.a(), imageLoaderDefinition);
        // AppPreferences needs a Context from the scope. PermissionsHelper, LocationProvider, the
        // phrase and language sources, AnalyticsTracker, SpotDetailsViewModel and
        // InstallReferrerManager all take it.
        l.b.b.e.a appPreferencesDefinition = new l.b.b.e.a(module.b(), r.a(AppPreferences.class), null, LocalDatabaseFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, true), null, 128, null);
        l.b.b.i.b.a(module.a(), appPreferencesDefinition);
        l.b.b.e.a permissionsHelperDefinition = new l.b.b.e.a(module.b(), r.a(PermissionsHelper.class), null, ApiServiceFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, true), null, 128, null);
        l.b.b.i.b.a(module.a(), permissionsHelperDefinition);
        l.b.b.e.a locationProviderDefinition = new l.b.b.e.a(module.b(), r.a(LocationProvider.class), null, SpotQueryFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, true), null, 128, null);
        l.b.b.i.b.a(module.a(), locationProviderDefinition);
        // Its factory calls RelatedSpotListActivity's no-argument constructor and passes it
        // nothing from the scope.
        l.b.b.e.a relatedSpotListActivityDefinition = new l.b.b.e.a(module.b(), r.a(RelatedSpotListActivity.class), null, RelatedSpotListActivityFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, true), null, 128, null);
        l.b.b.i.b.a(module.a(), relatedSpotListActivityDefinition);
        l.b.b.e.a networkCheckerDefinition = new l.b.b.e.a(module.b(), r.a(NetworkChecker.class), null, SpotSearchHelperFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, true), null, 128, null);
        l.b.b.i.b.a(module.a(), networkCheckerDefinition);
        // FavoriteSpotDataSource is bound to a FavoriteSpotRepository, which takes a Context.
        l.b.b.e.a favoriteSpotDataSourceDefinition = new l.b.b.e.a(module.b(), r.a(FavoriteSpotDataSource.class), null, CacheManagerFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), favoriteSpotDataSourceDefinition);
        l.b.b.e.a favoriteSpotSyncApiDefinition = new l.b.b.e.a(module.b(), r.a(FavoriteSpotSyncApi.class), null, SpotServiceFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), favoriteSpotSyncApiDefinition);
        l.b.b.e.a categoryDataSourceDefinition = new l.b.b.e.a(module.b(), r.a(CategoryDataSource.class), null, MapMarkerServiceFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), categoryDataSourceDefinition);
        l.b.b.e.a synonymDataSourceDefinition = new l.b.b.e.a(module.b(), r.a(SynonymDataSource.class), null, MapMarkerDataFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), synonymDataSourceDefinition);
        l.b.b.e.a spotDataSourceDefinition = new l.b.b.e.a(module.b(), r.a(SpotDataSource.class), null, SpotReviewServiceFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), spotDataSourceDefinition);
        l.b.b.e.a spotDetailsApiDefinition = new l.b.b.e.a(module.b(), r.a(SpotDetailsApi.class), null, SpotDetailServiceFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), spotDetailsApiDefinition);
        l.b.b.e.a relatedSpotApiDefinition = new l.b.b.e.a(module.b(), r.a(RelatedSpotApi.class), null, SpotListServiceFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), relatedSpotApiDefinition);
        l.b.b.e.a feedbackApiDefinition = new l.b.b.e.a(module.b(), r.a(FeedbackApi.class), null, SpotRatingServiceFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), feedbackApiDefinition);
        l.b.b.e.a autocompleteApiDefinition = new l.b.b.e.a(module.b(), r.a(AutocompleteApi.class), null, SpotFilterServiceFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), autocompleteApiDefinition);
        // The phrase and language sources are preference-backed, and both take AppPreferences.
        l.b.b.e.a phraseDataSourceDefinition = new l.b.b.e.a(module.b(), r.a(PhraseDataSource.class), null, BulletinCacheFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), phraseDataSourceDefinition);
        l.b.b.e.a languageDataSourceDefinition = new l.b.b.e.a(module.b(), r.a(LanguageDataSource.class), null, SpotCacheFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), languageDataSourceDefinition);
        l.b.b.e.a spotApiDefinition = new l.b.b.e.a(module.b(), r.a(SpotApi.class), null, SpotPhotoServiceFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), spotApiDefinition);
        l.b.b.e.a geoPositionApiDefinition = new l.b.b.e.a(module.b(), r.a(GeoPositionApi.class), null, SpotRemoteDataFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), geoPositionApiDefinition);
        // AnalyticsTracker needs a Context, AnalyticsApiClient and AppPreferences.
        l.b.b.e.a analyticsTrackerDefinition = new l.b.b.e.a(module.b(), r.a(AnalyticsTracker.class), null, AnalyticsTrackerFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), analyticsTrackerDefinition);
        l.b.b.e.a bulletinDataSourceDefinition = new l.b.b.e.a(module.b(), r.a(BulletinDataSource.class), null, BulletinServiceFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), bulletinDataSourceDefinition);
        l.b.b.e.a networkUtilsDefinition = new l.b.b.e.a(module.b(), r.a(NetworkUtils.class), null, NetworkUtilsFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), networkUtilsDefinition);
        // Both telemetry repositories use ApiClient, not AnalyticsApiClient.
        l.b.b.e.a telemetryInteractionDefinition = new l.b.b.e.a(module.b(), r.a(TelemetryInteractionRepository.class), null, AnalyticsEventFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), telemetryInteractionDefinition);
        l.b.b.e.a telemetrySearchDefinition = new l.b.b.e.a(module.b(), r.a(TelemetrySearchRepository.class), null, AnalyticsSessionFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), telemetrySearchDefinition);
        // InstallReferrerManager is built by LocationProviderFactory and takes a Context and
        // AppPreferences.
        l.b.b.e.a installReferrerDefinition = new l.b.b.e.a(module.b(), r.a(InstallReferrerManager.class), null, LocationProviderFactory.INSTANCE, kind, i.x.j_2.g(), module.d(false, false), null, 128, null);
        l.b.b.i.b.a(module.a(), installReferrerDefinition);
    }

    /**
     * Casts obj to l.b.b.i.a, registers the bindings and returns v.a. An argument of any other
     * type fails with ClassCastException.
     */
    @Override
    public Object M(Object obj) {
        registerDataDefinitions((l.b.b.i.a) obj);
        return v.a;
    }
}
