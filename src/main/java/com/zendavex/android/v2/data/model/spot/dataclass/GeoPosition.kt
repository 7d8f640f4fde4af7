/*
 * Wraps one nullable hash string; no other position data is held.
 */
package com.zendavex.android.v2.data.model.spot.dataclass

import androidx.annotation.Keep

@Keep
data class GeoPosition(
    val hash: String?
)
