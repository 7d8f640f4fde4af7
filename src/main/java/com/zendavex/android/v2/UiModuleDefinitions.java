package com.zendavex.android.v2;

import com.zendavex.android.v2.ui.base.LanguageViewModel;
import com.zendavex.android.v2.ui.bulletin.BulletinViewModel;
import com.zendavex.android.v2.ui.map.MapViewModel;
import com.zendavex.android.v2.ui.map.SpotsPagingViewModel;
import com.zendavex.android.v2.ui.spot.RelatedSpotViewModel;
import com.zendavex.android.v2.ui.spot.SpotDetailsViewModel;
import com.zendavex.android.v2.ui.spot.review.SpotReviewViewModel;
import com.zendavex.android.v2.ui.splash.DeepLinkParser;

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
import org.koin.androidx.viewmodel.dsl.ModuleExtKt;

/**
 * Adds the UI-layer bindings, all of kind Factory. Their constructor arguments come from bindings
 * registered in DataModuleDefinitions.
 */
final class UiModuleDefinitions extends Lambda implements Function1 {
    public static final UiModuleDefinitions INSTANCE = new UiModuleDefinitions();

    UiModuleDefinitions() {
        super(1);
    }

    public final void registerUiDefinitions(Module module) {
        Intrinsics.checkNotNullParameter(module, "$receiver");
        Kind kind = Kind.Factory;
        BeanDefinition spotsPagingDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(SpotsPagingViewModel.class), null, MapPresenterFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), spotsPagingDefinition);
        // Every binding here is passed to ModuleExtKt.setIsViewModel straight after it is added. A new binding
        // should follow the same steps.
        ModuleExtKt.setIsViewModel(spotsPagingDefinition);
        BeanDefinition spotDetailsDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(SpotDetailsViewModel.class), null, SpotPresenterFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), spotDetailsDefinition);
        ModuleExtKt.setIsViewModel(spotDetailsDefinition);
        BeanDefinition relatedSpotDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(RelatedSpotViewModel.class), null, SpotViewModelFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), relatedSpotDefinition);
        ModuleExtKt.setIsViewModel(relatedSpotDefinition);
        BeanDefinition spotReviewDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(SpotReviewViewModel.class), null, SpotReviewViewModelFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), spotReviewDefinition);
        ModuleExtKt.setIsViewModel(spotReviewDefinition);
        BeanDefinition bulletinDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(BulletinViewModel.class), null, BulletinViewModelFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), bulletinDefinition);
        ModuleExtKt.setIsViewModel(bulletinDefinition);
        // DeepLinkParser and LanguageViewModel are registered here too, as Factory like the
        // others.
        BeanDefinition deepLinkParserDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(DeepLinkParser.class), null, SplashViewModelFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), deepLinkParserDefinition);
        ModuleExtKt.setIsViewModel(deepLinkParserDefinition);
        BeanDefinition languageDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(LanguageViewModel.class), null, SpotMapDataFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), languageDefinition);
        ModuleExtKt.setIsViewModel(languageDefinition);
        BeanDefinition mapDefinition = new BeanDefinition(module.getRootScope(), Reflection.getOrCreateKotlinClass(MapViewModel.class), null, MapViewModelFactory.INSTANCE, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), mapDefinition);
        ModuleExtKt.setIsViewModel(mapDefinition);
    }

    /**
     * Casts obj to Module and registers the UI bindings. An argument of any other type fails
     * with ClassCastException.
     */
    @Override
    public Object invoke(Object obj) {
        registerUiDefinitions((Module) obj);
        return Unit.INSTANCE;
    }
}
