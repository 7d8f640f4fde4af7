/*
 * Declares the batch favourite lookup: one suspend call takes all the spot ids at once, rather
 * than one call per spot.
 */
package com.zendavex.android.v2.api;

import com.zendavex.android.v2.data.model.spot.dataclass.FavoriteSpotForSync;
import com.zendavex.android.v2.result.Result;

/**
 * One request returns the favorites for the given spot ids and culture, wrapped in Result.
 */
interface FavoriteSpotSyncApi {
    suspend fun fetchFavoriteSpots(spotIds: List<Int>, culture: String): Result<List<FavoriteSpotForSync>>
}
