/*
 * Fetches the full synonym list, which takes no argument but the version, through the shared
 * ApiClient and the await helper.
 */
package com.zendavex.android.v2.remote.category;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.remote.network.ZendaVexApi;
import com.zendavex.android.v2.data.model.categories.SynonymsResponseModel;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;

import kotlin.coroutines.Continuation;

import java.util.List;

public final class SynonymRemoteDataSource implements SynonymDataSource {
    private final ApiClient apiClient;

    public SynonymRemoteDataSource(ApiClient retrofit) {
        this.apiClient = retrofit;
    }

    @Override // com.zendavex.android.v2.remote.category.SynonymDataSource
    public Object loadSynonyms(Continuation<? super Result<? extends List<SynonymsResponseModel>>> continuation) {
        // Version is the only parameter, so its bit is 1; mask 1 with a null version sends
        // api-version=4.0.
        return CallAwaitKt.await(ZendaVexApi.ApiDefaults.getSynonyms$default(this.apiClient.getApi(), null, 1, null), continuation);
    }
}
