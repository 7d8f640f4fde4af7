package com.zendavex.android.v2.remote.spot;

import com.zendavex.android.v2.data.model.marker.MarkerResponseModel;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;
import com.zendavex.android.v2.result.Result;

interface SpotDataSource {
    /**
     * Arguments map in order to zoomFactor, searchText, northEast, southWest, point, tagId and
     * culture.
     */
    suspend fun loadMarkers(i: Int, str: String?, str2: String, str3: String, str4: String?, list: List<Long>?, str5: String): Result<MarkerResponseModel>

    suspend fun loadSpots(j: Long, str: String?, str2: String): Result<List<SpotModel.SpotSimplifiedModel>>
}
