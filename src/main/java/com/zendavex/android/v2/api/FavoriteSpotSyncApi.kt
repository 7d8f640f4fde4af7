package com.zendavex.android.v2.api;

import com.zendavex.android.v2.data.model.spot.dataclass.FavoriteSpotForSync;
import com.zendavex.android.v2.result.Result;

/**
 * One request returns the favorites for the given spot ids and pack, wrapped in Result.
 */
interface FavoriteSpotSyncApi {
    suspend fun fetchFavoriteSpots(spotIds: List<Int>, pack: String): Result<List<FavoriteSpotForSync>>
}
