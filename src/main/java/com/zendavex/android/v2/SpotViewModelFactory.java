package com.zendavex.android.v2;

import com.zendavex.android.v2.api.RelatedSpotApi;
import com.zendavex.android.v2.ui.spot.RelatedSpotViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds each RelatedSpotViewModel with kind Factory. It uses the RelatedSpotApi that
 * SpotDetailsViewModel also receives.
 */
final class SpotViewModelFactory extends Lambda<RelatedSpotViewModel>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, RelatedSpotViewModel> {
    public static final SpotViewModelFactory INSTANCE = new SpotViewModelFactory();

    SpotViewModelFactory() {
        super(2);
    }

    @Override
    public final RelatedSpotViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new RelatedSpotViewModel((RelatedSpotApi) scope.get(Reflection.getOrCreateKotlinClass(RelatedSpotApi.class), null, null));
    }
}
