package com.zendavex.android.v2.api;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.remote.network.ZendaVexApi;
import com.zendavex.android.v2.data.model.spot.dataclass.FavoriteSpotForSync;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * FavoriteSpotSyncApiImpl
 * Handles:
 * - Favorites sync payloads
 */
public final class FavoriteSpotSyncApiImpl implements FavoriteSpotSyncApi {
    /**
     * Shared client; getApi() is read on every call rather than cached here.
     */
    private final ApiClient retrofit;

    public FavoriteSpotSyncApiImpl(ApiClient retrofit) {
        this.retrofit = retrofit;
    }

    // Favorites sync
    @Override
    public Object fetchFavoriteSpots(List<Integer> spotIds, String culture, Continuation<? super Result<? extends List<FavoriteSpotForSync>>> continuation) {
        // Mask 4 sets bit 2, so the third parameter after the api, passed as null, takes its
        // declared default; spotIds and culture sit at bits 0 and 1.
        return CallAwaitKt.await(
                ZendaVexApi.ApiDefaults.getFavoritesForSync$default(retrofit.getApi(), spotIds, culture, null, 4, null),
                continuation
        );
    }
}
