/*
 * Declares the paged spot queries, each a suspend call returning Result<SpotModel>. listSpots and
 * listSpotsInArea take page and pageSize. listSpotsFiltered takes start and size plus a radius,
 * and requires non-null bounds and culture.
 */
package com.zendavex.android.v2.api;

import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;
import com.zendavex.android.v2.result.Result;

/**
 * A Kotlin interface so that the paging sources can name the arguments of listSpotsFiltered.
 */
interface SpotApi {
    /**
     * listSpots and listSpotsInArea share one signature, so a caller can switch between them
     * without reordering arguments.
     */
    suspend fun listSpots(page: Int, pageSize: Int, searchQuery: String?, point: String?, tagIds: List<Long>?, orderBy: Int?, northEast: String?,
                          southWest: String?, reverse: Boolean, culture: String?): Result<SpotModel>
    /**
     * Every parameter here except page, pageSize and reverse is nullable. So the search text,
     * point, tags, order, bounds and culture may each be left out.
     */
    suspend fun listSpotsInArea(page: Int, pageSize: Int, searchQuery: String?, point: String?, tagIds: List<Long>?, orderBy: Int?, northEast: String?,
                                southWest: String?, reverse: Boolean, culture: String?): Result<SpotModel>
    /**
     * Here northEastPoint, southWestPoint and point precede categoryIds, unlike the two methods
     * above, so positional calls cannot be swapped.
     */
    suspend fun listSpotsFiltered(start: Int, size: Int, name: String?, northEastPoint: String, southWestPoint: String, point: String?, radius: Int?,
                                  categoryIds: List<Long>?, isIncludeClosed: Boolean, culture: String): Result<SpotModel>
}
