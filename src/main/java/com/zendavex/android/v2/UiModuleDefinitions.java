package com.zendavex.android.v2;

import com.zendavex.android.v2.ui.base.LanguageViewModel;
import com.zendavex.android.v2.ui.bulletin.BulletinViewModel;
import com.zendavex.android.v2.ui.map.MapViewModel;
import com.zendavex.android.v2.ui.map.SpotsPagingViewModel;
import com.zendavex.android.v2.ui.spot.RelatedSpotViewModel;
import com.zendavex.android.v2.ui.spot.SpotDetailsViewModel;
import com.zendavex.android.v2.ui.spot.review.SpotReviewViewModel;
import com.zendavex.android.v2.ui.splash.DeepLinkParser;

import i.c0.c.l_2;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;
import i.v;

import l.b.b.e.c;
import l.b.b.e.d_2;

/**
 * Adds the UI-layer bindings, all of kind Factory. Their constructor arguments come from bindings
 * registered in DataModuleDefinitions.
 */
final class UiModuleDefinitions extends k_2 implements l_2 {
    public static final UiModuleDefinitions INSTANCE = new UiModuleDefinitions();

    UiModuleDefinitions() {
        super(1);
    }

    public final void registerUiDefinitions(l.b.b.i.a module) {
        j_2.e(module, "$receiver");
        c definitions = c.a;
        d_2 kind = d_2.Factory;
        l.b.b.e.a spotsPagingDefinition = new l.b.b.e.a(module.b(), r.a(SpotsPagingViewModel.class), null, MapPresenterFactory.INSTANCE, kind, i.x.j_2.g(), l.b.b.i.a.e(module, false, false, 2, null), null, 128, null);
        l.b.b.i.b.a(module.a(), spotsPagingDefinition);
        // Every binding here is passed to l.b.a.b.d.a.a straight after it is added. A new binding
        // should follow the same steps.
        l.b.a.b.d.a.a(spotsPagingDefinition);
        l.b.b.e.a spotDetailsDefinition = new l.b.b.e.a(module.b(), r.a(SpotDetailsViewModel.class), null, SpotPresenterFactory.INSTANCE, kind, i.x.j_2.g(), l.b.b.i.a.e(module, false, false, 2, null), null, 128, null);
        l.b.b.i.b.a(module.a(), spotDetailsDefinition);
        l.b.a.b.d.a.a(spotDetailsDefinition);
        l.b.b.e.a relatedSpotDefinition = new l.b.b.e.a(module.b(), r.a(RelatedSpotViewModel.class), null, SpotViewModelFactory.INSTANCE, kind, i.x.j_2.g(), l.b.b.i.a.e(module, false, false, 2, null), null, 128, null);
        l.b.b.i.b.a(module.a(), relatedSpotDefinition);
        l.b.a.b.d.a.a(relatedSpotDefinition);
        l.b.b.e.a spotReviewDefinition = new l.b.b.e.a(module.b(), r.a(SpotReviewViewModel.class), null, SpotReviewViewModelFactory.INSTANCE, kind, i.x.j_2.g(), l.b.b.i.a.e(module, false, false, 2, null), null, 128, null);
        l.b.b.i.b.a(module.a(), spotReviewDefinition);
        l.b.a.b.d.a.a(spotReviewDefinition);
        l.b.b.e.a bulletinDefinition = new l.b.b.e.a(module.b(), r.a(BulletinViewModel.class), null, BulletinViewModelFactory.INSTANCE, kind, i.x.j_2.g(), l.b.b.i.a.e(module, false, false, 2, null), null, 128, null);
        l.b.b.i.b.a(module.a(), bulletinDefinition);
        l.b.a.b.d.a.a(bulletinDefinition);
        // DeepLinkParser and LanguageViewModel are registered here too, as Factory like the
        // others.
        l.b.b.e.a deepLinkParserDefinition = new l.b.b.e.a(module.b(), r.a(DeepLinkParser.class), null, SplashViewModelFactory.INSTANCE, kind, i.x.j_2.g(), l.b.b.i.a.e(module, false, false, 2, null), null, 128, null);
        l.b.b.i.b.a(module.a(), deepLinkParserDefinition);
        l.b.a.b.d.a.a(deepLinkParserDefinition);
        l.b.b.e.a languageDefinition = new l.b.b.e.a(module.b(), r.a(LanguageViewModel.class), null, SpotMapDataFactory.INSTANCE, kind, i.x.j_2.g(), l.b.b.i.a.e(module, false, false, 2, null), null, 128, null);
        l.b.b.i.b.a(module.a(), languageDefinition);
        l.b.a.b.d.a.a(languageDefinition);
        l.b.b.e.a mapDefinition = new l.b.b.e.a(module.b(), r.a(MapViewModel.class), null, MapViewModelFactory.INSTANCE, kind, i.x.j_2.g(), l.b.b.i.a.e(module, false, false, 2, null), null, 128, null);
        l.b.b.i.b.a(module.a(), mapDefinition);
        l.b.a.b.d.a.a(mapDefinition);
    }

    /**
     * Casts obj to l.b.b.i.a and registers the UI bindings. An argument of any other type fails
     * with ClassCastException.
     */
    @Override
    public Object M(Object obj) {
        registerUiDefinitions((l.b.b.i.a) obj);
        return v.a;
    }
}
