/*
 * Records one search: optional text, result count, culture, point and tags.
 */
package com.zendavex.android.v2.data.model.analytics

import androidx.annotation.Keep

@Keep
data class TelemetrySearch (
    val searchText: String?,
    val resultsCount: Int,
    val culture: String,
    val point: String,
    val tags: List<Int>
)
