/*
 * Declares a single suspend lookup that turns a free-text query into one GeoPosition.
 */
package com.zendavex.android.v2.api;

import com.zendavex.android.v2.data.model.spot.dataclass.GeoPosition;
import com.zendavex.android.v2.result.Result;

/**
 * The query string is forwarded unchanged; the position comes back wrapped in Result.
 */
interface GeoPositionApi {
    suspend fun fetchGeoPosition(query: String): Result<GeoPosition>
}
