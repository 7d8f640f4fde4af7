package com.zendavex.android.v2.data.local.cache;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Suspend-style signatures: each returns its result or the coroutine suspension marker.
 */
public interface FavoriteSpotDataSource {
    Object insertSpot(FavoriteSpot favoriteSpot, Continuation<? super Unit> continuation);

    Object getAllSpots(Continuation<? super List<FavoriteSpot>> continuation);

    Object deleteSpot(long spotId, Continuation<? super Unit> continuation);
}
