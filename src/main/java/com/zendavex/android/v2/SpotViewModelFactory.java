package com.zendavex.android.v2;

import com.zendavex.android.v2.api.RelatedSpotApi;
import com.zendavex.android.v2.ui.spot.RelatedSpotViewModel;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds each RelatedSpotViewModel with kind Factory. It uses the RelatedSpotApi that
 * SpotDetailsViewModel also receives.
 */
final class SpotViewModelFactory extends k_2<RelatedSpotViewModel>
        implements p<l.b.b.m.a, l.b.b.j.a, RelatedSpotViewModel> {
    public static final SpotViewModelFactory INSTANCE = new SpotViewModelFactory();

    SpotViewModelFactory() {
        super(2);
    }

    @Override
    public final RelatedSpotViewModel E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new RelatedSpotViewModel((RelatedSpotApi) scope.g(r.a(RelatedSpotApi.class), null, null));
    }
}
