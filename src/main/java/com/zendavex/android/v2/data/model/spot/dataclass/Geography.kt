/*
 * Pairs a required Maps point and bounds with nullable country, locality and province names and a
 * formatted address.
 */
package com.zendavex.android.v2.data.model.spot.dataclass

import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

@Keep
data class Geography(

    val point: LatLng,

    val bounds: LatLngBounds,

    val countryName: String?,

    val formattedAddress: String?,

    val localityName: String?,

    val provinceName: String?
)
