package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.bulletin.BulletinDataSource;
import com.zendavex.android.v2.ui.bulletin.BulletinViewModel;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds each BulletinViewModel with kind Factory. Its only argument is the BulletinDataSource
 * registered in DataModuleDefinitions.
 */
final class BulletinViewModelFactory extends k_2<BulletinViewModel>
        implements p<l.b.b.m.a, l.b.b.j.a, BulletinViewModel> {
    public static final BulletinViewModelFactory INSTANCE = new BulletinViewModelFactory();

    BulletinViewModelFactory() {
        super(2);
    }

    @Override
    public final BulletinViewModel E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new BulletinViewModel((BulletinDataSource) scope.g(r.a(BulletinDataSource.class), null, null));
    }
}
