package com.zendavex.android.v2.data.local.cache;

/**
 * Suspend-style signatures: each returns its result or the coroutine suspension marker.
 */
interface FavoriteSpotDataSource {
    suspend fun insertSpot(favoriteSpot: FavoriteSpot)
    suspend fun getAllSpots(): List<FavoriteSpot>
    suspend fun deleteSpot(spotId: Long)
}
