package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.bulletin.BulletinDataSource;
import com.zendavex.android.v2.ui.bulletin.BulletinViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds each BulletinViewModel with kind Factory. Its only argument is the BulletinDataSource
 * registered in DataModuleDefinitions.
 */
final class BulletinViewModelFactory extends Lambda<BulletinViewModel>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, BulletinViewModel> {
    public static final BulletinViewModelFactory INSTANCE = new BulletinViewModelFactory();

    BulletinViewModelFactory() {
        super(2);
    }

    @Override
    public final BulletinViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new BulletinViewModel((BulletinDataSource) scope.get(Reflection.getOrCreateKotlinClass(BulletinDataSource.class), null, null));
    }
}
