package com.zendavex.android.v2.data.model.cluster

import android.graphics.Bitmap

import androidx.annotation.Keep

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng

@Keep
data class MarkerClusterItem(
    val id: ArrayList<Long>,
    val latLng: LatLng,
    var markerResources: Bitmap,
    val zoomFactor: Int = 0,
    var isSelected:Boolean = false
) {

    fun getPosition(): LatLng = latLng
    fun getTitle(): String? = ""
    fun getSnippet(): String? = ""

    /**
     * Rebuilt on each read from the current markerResources.
     */
    val bitmapDescriptor: BitmapDescriptor
        get() =
            BitmapDescriptorFactory.fromBitmap(markerResources)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MarkerClusterItem

        // Items count as equal when either their id lists or their positions match.
        return id == other.id || latLng == other.latLng

    }

    override fun hashCode(): Int {
        // Items with the same ids are the same spots at the same position, so the position alone
        // gives equal items equal hashes.
        return latLng.hashCode()
    }
}
