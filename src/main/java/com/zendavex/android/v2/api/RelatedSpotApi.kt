/*
 * Declares the paged suspend lookup of spots related to one spot id, in the given language.
 */
package com.zendavex.android.v2.api;

import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot;
import com.zendavex.android.v2.result.Result;

/**
 * page and pageSize are forwarded unchanged; no bounds are checked before the request.
 */
interface RelatedSpotApi {
    suspend fun fetchRelatedSpots(spotId: Long, page: Int, pageSize: Int, lang: String): Result<List<RelatedSpot>>
}
