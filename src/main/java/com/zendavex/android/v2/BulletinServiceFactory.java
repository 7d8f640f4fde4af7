package com.zendavex.android.v2;

import com.zendavex.android.v2.remote.bulletin.BulletinDataSource;
import com.zendavex.android.v2.remote.bulletin.BulletinRemoteDataSource;
import com.zendavex.android.v2.remote.network.ApiClient;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;
import i.c0.d.r;

/**
 * Builds the BulletinDataSource binding as a BulletinRemoteDataSource. It uses the ApiClient
 * registered with kind Single in DataModuleDefinitions.
 */
final class BulletinServiceFactory extends k_2<BulletinDataSource>
        implements p<l.b.b.m.a, l.b.b.j.a, BulletinDataSource> {
    public static final BulletinServiceFactory INSTANCE = new BulletinServiceFactory();

    BulletinServiceFactory() {
        super(2);
    }

    @Override
    public final BulletinDataSource E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new BulletinRemoteDataSource((ApiClient) scope.g(r.a(ApiClient.class), null, null));
    }
}
