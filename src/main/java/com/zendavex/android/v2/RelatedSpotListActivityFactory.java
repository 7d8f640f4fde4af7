package com.zendavex.android.v2;

import com.zendavex.android.v2.ui.spot.RelatedSpotListActivity;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;

/**
 * Builds the RelatedSpotListActivity binding with the no-argument constructor. Nothing is taken
 * from the scope or parameters.
 */
final class RelatedSpotListActivityFactory extends k_2<RelatedSpotListActivity>
        implements p<l.b.b.m.a, l.b.b.j.a, RelatedSpotListActivity> {
    public static final RelatedSpotListActivityFactory INSTANCE = new RelatedSpotListActivityFactory();

    RelatedSpotListActivityFactory() {
        super(2);
    }

    @Override
    public final RelatedSpotListActivity E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new RelatedSpotListActivity();
    }
}
