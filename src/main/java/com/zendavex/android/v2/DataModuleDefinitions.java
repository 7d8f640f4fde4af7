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
import com.zendavex.android.v2.util.helpers.Validator;
import com.zendavex.android.v2.util.helpers.NetworkChecker;
import com.zendavex.android.v2.util.helpers.NetworkUtils;
import com.zendavex.android.v2.util.helpers.SearchHelper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;

/**
 * Adds every data-layer binding to the module it is given. Each binding pairs a class with a
 * factory object. Go by each factory's generic type, not its name: ApiClientFactory, for example,
 * builds MoshiProvider.
 */
final class DataModuleDefinitions extends Lambda implements Function1 {
    public static final DataModuleDefinitions INSTANCE = new DataModuleDefinitions();

    DataModuleDefinitions() {
        super(1);
    }

    /**
     * Every binding here uses kind Single. Each one is built and then added to module.getDefinitions() straight
     * away. Only MoshiProvider, Validator, AppPreferences, PermissionsHelper, LocationProvider,
     * RelatedSpotListActivity and NetworkChecker pass true as the second argument to module.makeOptions. All
     * the others pass false.
     */
    public final void registerDataDefinitions(Module module) {
        Intrinsics.checkNotNullParameter(module, "$receiver");
        Kind kind = Kind.Single;
        // MoshiProvider takes no constructor arguments. ApiClient and AnalyticsApiClient both take
        // it.
        BeanDefinition moshiProviderDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(MoshiProvider.class), null, ApiClientFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, true), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), moshiProviderDefinition);
        // ApiClient is built over MoshiProvider. Most API implementations and remote data sources
        // below take this ApiClient.
        BeanDefinition apiClientDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(ApiClient.class), null, SpotRemoteSourceFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), apiClientDefinition);
        // AnalyticsApiClient is a separate client, also built over MoshiProvider. Of the factories
        // here, only AnalyticsTrackerFactory takes it.
        BeanDefinition analyticsApiClientDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(AnalyticsApiClient.class), null, SpotDataSourceFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), analyticsApiClientDefinition);
        BeanDefinition validatorDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(Validator.class), null, ValidatorFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, true), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), validatorDefinition);
        // AppPreferences needs a Context from the scope. PermissionsHelper, LocationProvider, the
        // phrase and language sources, AnalyticsTracker, SpotDetailsViewModel and
        // InstallReferrerManager all take it.
        BeanDefinition appPreferencesDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(AppPreferences.class), null, LocalDatabaseFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, true), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), appPreferencesDefinition);
        BeanDefinition permissionsHelperDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(PermissionsHelper.class), null, ApiServiceFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, true), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), permissionsHelperDefinition);
        BeanDefinition locationProviderDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(LocationProvider.class), null, SpotQueryFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, true), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), locationProviderDefinition);
        // Its factory calls RelatedSpotListActivity's no-argument constructor and passes it
        // nothing from the scope.
        BeanDefinition relatedSpotListActivityDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(RelatedSpotListActivity.class), null, RelatedSpotListActivityFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, true), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), relatedSpotListActivityDefinition);
        BeanDefinition networkCheckerDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(NetworkChecker.class), null, SpotSearchHelperFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, true), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), networkCheckerDefinition);
        // FavoriteSpotDataSource is bound to a FavoriteSpotRepository, which takes a Context.
        BeanDefinition favoriteSpotDataSourceDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(FavoriteSpotDataSource.class), null, CacheManagerFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), favoriteSpotDataSourceDefinition);
        BeanDefinition favoriteSpotSyncApiDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(FavoriteSpotSyncApi.class), null, SpotServiceFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), favoriteSpotSyncApiDefinition);
        BeanDefinition categoryDataSourceDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(CategoryDataSource.class), null, MapMarkerServiceFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), categoryDataSourceDefinition);
        BeanDefinition synonymDataSourceDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(SynonymDataSource.class), null, MapMarkerDataFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), synonymDataSourceDefinition);
        BeanDefinition spotDataSourceDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(SpotDataSource.class), null, SpotReviewServiceFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), spotDataSourceDefinition);
        BeanDefinition spotDetailsApiDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(SpotDetailsApi.class), null, SpotDetailServiceFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), spotDetailsApiDefinition);
        BeanDefinition relatedSpotApiDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(RelatedSpotApi.class), null, SpotListServiceFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), relatedSpotApiDefinition);
        BeanDefinition feedbackApiDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(FeedbackApi.class), null, SpotRatingServiceFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), feedbackApiDefinition);
        BeanDefinition autocompleteApiDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(AutocompleteApi.class), null, SpotFilterServiceFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), autocompleteApiDefinition);
        // The phrase and language sources are preference-backed, and both take AppPreferences.
        BeanDefinition phraseDataSourceDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(PhraseDataSource.class), null, BulletinCacheFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), phraseDataSourceDefinition);
        BeanDefinition languageDataSourceDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(LanguageDataSource.class), null, SpotCacheFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), languageDataSourceDefinition);
        BeanDefinition spotApiDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(SpotApi.class), null, SpotPhotoServiceFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), spotApiDefinition);
        BeanDefinition geoPositionApiDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(GeoPositionApi.class), null, SpotRemoteDataFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), geoPositionApiDefinition);
        // AnalyticsTracker needs a Context, AnalyticsApiClient and AppPreferences.
        BeanDefinition analyticsTrackerDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, AnalyticsTrackerFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), analyticsTrackerDefinition);
        BeanDefinition bulletinDataSourceDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(BulletinDataSource.class), null, BulletinServiceFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), bulletinDataSourceDefinition);
        BeanDefinition networkUtilsDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(NetworkUtils.class), null, NetworkUtilsFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), networkUtilsDefinition);
        // MapActivity injects SearchHelper.
        BeanDefinition searchHelperDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(SearchHelper.class), null, SearchHelperFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), searchHelperDefinition);
        // Both telemetry repositories use ApiClient, not AnalyticsApiClient.
        BeanDefinition telemetryInteractionDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(TelemetryInteractionRepository.class), null, AnalyticsEventFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), telemetryInteractionDefinition);
        BeanDefinition telemetrySearchDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(TelemetrySearchRepository.class), null, AnalyticsSessionFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), telemetrySearchDefinition);
        // InstallReferrerManager is built by LocationProviderFactory and takes a Context and
        // AppPreferences.
        BeanDefinition installReferrerDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(InstallReferrerManager.class), null, LocationProviderFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), installReferrerDefinition);
    }

    /**
     * Casts obj to Module, registers the bindings and returns Unit.INSTANCE. An argument of any other
     * type fails with ClassCastException.
     */
    @Override
    public Object invoke(Object obj) {
        registerDataDefinitions((Module) obj);
        return Unit.INSTANCE;
    }
}
