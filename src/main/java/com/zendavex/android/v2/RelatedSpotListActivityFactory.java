package com.zendavex.android.v2;

import com.zendavex.android.v2.ui.spot.RelatedSpotListActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the RelatedSpotListActivity binding with the no-argument constructor. Nothing is taken
 * from the scope or parameters.
 */
final class RelatedSpotListActivityFactory extends Lambda<RelatedSpotListActivity>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, RelatedSpotListActivity> {
    public static final RelatedSpotListActivityFactory INSTANCE = new RelatedSpotListActivityFactory();

    RelatedSpotListActivityFactory() {
        super(2);
    }

    @Override
    public final RelatedSpotListActivity invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new RelatedSpotListActivity();
    }
}
