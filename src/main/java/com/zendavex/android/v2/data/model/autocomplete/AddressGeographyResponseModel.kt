/*
 * Carries the bounds for an address as north-east and south-west LatLng corners.
 */
package com.zendavex.android.v2.data.model.autocomplete

import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng

@Keep
data class AddressGeographyResponseModel(
    val bounds: ResponseBounds
) {
    @Keep
    data class ResponseBounds(
        val northEast: LatLng,
        val southWest: LatLng,
    )
}
