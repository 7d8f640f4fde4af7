/*
 * Pairs per-tag listing counts with lightweight spot entries. The nested Listings class writes its
 * two ints to a Parcel, and its CREATOR reads them back in the same order to rebuild it.
 */
package com.zendavex.android.v2.data.model.spot.dataclass

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.v2.util.helpers.ContentDescriber

@Keep
data class SpotModel(
    val tags: List<SpotModel.Listings>,
    val spots: List<SpotSimplifiedModel>
) {

    /** Simple representation of Spot. */
    @Keep
    data class SpotSimplifiedModel(
        val id: Int,
        val name: String,
        val type: Int,
        val rate: Float,
        val coverImage: String?,
        val distance: Long?,
        val tagsMatch: Int?,
        val point: LatLng?
    )

    /** Number of listings per tag id. */
    @Keep
    data class Listings(
        val id: Int,
        val listings: Int
    ) : ContentDescriber {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Listings> = object : Parcelable.Creator<Listings> {
                override fun createFromParcel(source: Parcel): Listings {
                    return Listings(source)
                }

                // Returns an array of the requested size with every slot null, ready to be filled.
                override fun newArray(size: Int): Array<Listings?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads id then listings, matching the order in writeToParcel; reordering either side
         * would swap the two values.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readInt(), parcel.readInt()
        )

        override fun describeContents(): Int = super.describeContents()
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeInt(listings)
        }
    }
}
