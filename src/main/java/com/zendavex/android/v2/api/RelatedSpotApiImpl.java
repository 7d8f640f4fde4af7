package com.zendavex.android.v2.api;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.remote.network.ZendaVexApi;
import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * RelatedSpotApiImpl
 * Handles:
 * - Related spots for a given row id
 */
public final class RelatedSpotApiImpl implements RelatedSpotApi {
    private final ApiClient retrofit;

    /**
     * RelatedSpotApiImpl
     * How: Instantiate with the shared ApiClient, then call {@link #fetchRelatedSpots} whenever another spot should be suggested.
     */
    public RelatedSpotApiImpl(ApiClient retrofit) {
        this.retrofit = retrofit;
    }

    // Related spots
    @Override
    public Object fetchRelatedSpots(long spotId, int page, int pageSize, String lang, Continuation<? super Result<? extends List<RelatedSpot>>> continuation) {
        // Mask 16 sets bit 4: spotId, page, pageSize and lang fill bits 0 to 3, so only the
        // trailing null takes its declared default.
        return CallAwaitKt.await(
                ZendaVexApi.ApiDefaults.getRelatedSpots$default(retrofit.getApi(), spotId, page, pageSize, lang, null, 16, null),
                continuation
        );
    }
}
