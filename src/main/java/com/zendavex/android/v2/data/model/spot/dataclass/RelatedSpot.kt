/*
 * Holds a related spot and converts it to and from a Parcel: writeToParcel writes id, name, type
 * and rate in order, and the private constructor, used by CREATOR, reads them back in that order.
 */
package com.zendavex.android.v2.data.model.spot.dataclass

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zendavex.android.v2.util.helpers.ContentDescriber

@Keep
data class RelatedSpot(
    val id: Long,
    val name: String,
    val type: Int,
    val rate: Float?
) : ContentDescriber {
    /**
     * A missing name comes back as an empty string, and a null rate comes back as 0f, not null.
     */
    private constructor(source: Parcel) : this(
        source.readLong(),
        source.readString() ?: "",
        source.readInt(),
        source.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeInt(type)
        // Always written so the reading constructor stays aligned
        parcel.writeFloat(rate ?: 0f)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RelatedSpot> {
            override fun createFromParcel(source: Parcel): RelatedSpot = RelatedSpot(source)
            override fun newArray(size: Int): Array<RelatedSpot?> = arrayOfNulls(size)
        }
    }
}
