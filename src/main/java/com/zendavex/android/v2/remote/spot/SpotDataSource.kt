/*
 * Declares the two suspend lookups used for the map: markers for an area, and simplified spots for
 * one spot id. Both answer Success, carrying the data and response headers, or Failure with a
 * message.
 */
package com.zendavex.android.v2.remote.spot;

import com.zendavex.android.v2.data.model.marker.MarkerResponseModel;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;
import com.zendavex.android.v2.result.Result;

interface SpotDataSource {
    /**
     * Arguments map in order to zoomFactor, searchText, northEast, southWest, point, tagId and
     * culture.
     */
    suspend fun loadMarkers(zoomFactor: Int, searchText: String?, northEast: String, southWest: String, point: String?, tagIds: List<Long>?, culture: String): Result<MarkerResponseModel>

    /**
     * Unlike loadMarkers, this answers a plain list. Only geoPoint may be null here.
     */
    suspend fun loadSpots(spotId: Long, geoPoint: String?, culture: String): Result<List<SpotModel.SpotSimplifiedModel>>
}
