/*
 * Loads the bulletin list for one locality name as a Kotlin coroutine: it builds the Retrofit call
 * with the API version left to its default and hands it, with the caller's continuation, to the
 * await helper.
 */
package com.zendavex.android.v2.remote.bulletin;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.remote.network.ZendaVexApi;
import com.zendavex.android.v2.data.model.bulletin.BulletinResponseModel;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Remote implementation; every call goes through the ZendaVexApi instance held by ApiClient.
 */
public final class BulletinRemoteDataSource implements BulletinDataSource {
    /**
     * Set once in the constructor; each load asks it for the same shared ZendaVexApi.
     */
    private final ApiClient apiClient;

    public BulletinRemoteDataSource(ApiClient retrofit) {
        this.apiClient = retrofit;
    }

    @Override // com.zendavex.android.v2.remote.bulletin.BulletinDataSource
    public Object loadBulletins(String str, Continuation<? super Result<? extends List<BulletinResponseModel>>> continuation) {
        // Mask 2 sets only the second parameter's bit, so getBulletins$default replaces the null
        // version with "4.0"; the last argument must stay null or the helper throws
        // UnsupportedOperationException.
        return CallAwaitKt.await(ZendaVexApi.ApiDefaults.getBulletins$default(this.apiClient.getApi(), str, null, 2, null), continuation);
    }
}
