/*
 * Offers two coroutine loads against the shared ApiClient: simplified details for one spot id, and
 * map marker clusters for a search area. Each builds its Retrofit call through an ApiDefaults
 * helper that fills in the API version, then passes it with the caller's continuation to the await
 * helper.
 */
package com.zendavex.android.v2.remote.spot;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.remote.network.ZendaVexApi;
import com.zendavex.android.v2.data.model.marker.MarkerResponseModel;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;

import kotlin.coroutines.Continuation;

import java.util.List;

public final class SpotRemoteDataSource implements SpotDataSource {
    /**
     * Shared by both loads; only ever read after construction.
     */
    private final ApiClient apiClient;

    public SpotRemoteDataSource(ApiClient retrofitHelper) {
        this.apiClient = retrofitHelper;
    }

    @Override // com.zendavex.android.v2.remote.spot.SpotDataSource
    public Object loadSpots(long j, String str, String str2, Continuation<? super Result<? extends List<SpotModel.SpotSimplifiedModel>>> continuation) {
        // Mask 8 marks the fourth parameter, so the null version becomes "4.0"; the id, geoPoint
        // and culture strings pass through unchanged.
        return CallAwaitKt.await(ZendaVexApi.ApiDefaults.getSpotSimplifiedDetails$default(this.apiClient.getApi(), j, str, str2, null, 8, null), continuation);
    }

    @Override // com.zendavex.android.v2.remote.spot.SpotDataSource
    public Object loadMarkers(int i, String str, String str2, String str3, String str4, List<Long> list, String str5, Continuation<? super Result<MarkerResponseModel>> continuation) {
        // Mask 128 marks the eighth parameter, api-version, replacing the null just before it; a
        // null tag list or search text is simply left out of the query.
        return CallAwaitKt.await(ZendaVexApi.ApiDefaults.getMarkersClusters$default(this.apiClient.getApi(), i, str, str2, str3, str4, list, str5, null, 128, null), continuation);
    }
}
