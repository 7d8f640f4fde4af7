/*
 * Declares the suspend details fetch for one row. Only geoPoint may be null; culture is required.
 */
package com.zendavex.android.v2.api;

import com.zendavex.android.v2.data.model.spot.dataclass.SpotDetails;
import com.zendavex.android.v2.result.Result;

/**
 * geoPoint and culture are forwarded unchanged to the details request.
 */
interface SpotDetailsApi {
    suspend fun fetchSpotDetails(rowId: Long, geoPoint: String?, culture: String): Result<SpotDetails>
}
