package com.zendavex.android.v2.api;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.data.model.spot.dataclass.GeoPosition;

import i.z.d_2;

/**
 * The query string is forwarded unchanged; the position comes back wrapped in Result.
 */
public interface GeoPositionApi {
    Object fetchGeoPosition(String query, d_2<? super Result<GeoPosition>> continuation);
}
