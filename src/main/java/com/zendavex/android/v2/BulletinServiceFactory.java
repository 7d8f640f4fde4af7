package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.bulletin.BulletinDataSource;
import com.zendavex.android.v2.remote.bulletin.BulletinRemoteDataSource;
import com.zendavex.android.v2.remote.network.ApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the BulletinDataSource binding as a BulletinRemoteDataSource. It uses the ApiClient
 * registered with kind Single in DataModuleDefinitions.
 */
final class BulletinServiceFactory extends Lambda<BulletinDataSource>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, BulletinDataSource> {
    public static final BulletinServiceFactory INSTANCE = new BulletinServiceFactory();

    BulletinServiceFactory() {
        super(2);
    }

    @Override
    public final BulletinDataSource invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new BulletinRemoteDataSource((ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
    }
}
