/*
 * Records one user interaction with a spot; its spot position may be null.
 */
package com.zendavex.android.v2.data.model.analytics

import androidx.annotation.Keep

@Keep
data class TelemetryInteraction (
    val spotId: Int,
    val userKey: String,
    val userPosition: String,
    val spotPosition: String?,
    val type: Int,
    val tags: List<Int>
)
