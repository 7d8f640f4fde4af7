/*
 * Holds a spot's geography as received: an id with an optional point and optional south-west and
 * north-east bounds.
 */
package com.zendavex.android.v2.data.model.autocomplete

import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng

@Keep
data class SpotGeographyResponseModel(
    val id: Long,
    val point: LatLng?,
    val bounds: SpotBounds?
) {
    @Keep
    data class SpotBounds(
        val southWest: LatLng,
        val northEast: LatLng
    )
}
