/*
 * Declares the local store of favourite spots: add one, read them all, or remove one by its spot
 * id.
 */
package com.zendavex.android.v2.data.local.cache;

/**
 * Suspend functions: each returns its result once the database call has completed.
 */
interface FavoriteSpotDataSource {
    suspend fun insertSpot(favoriteSpot: FavoriteSpot)
    suspend fun getAllSpots(): List<FavoriteSpot>
    suspend fun deleteSpot(spotId: Long)
}
