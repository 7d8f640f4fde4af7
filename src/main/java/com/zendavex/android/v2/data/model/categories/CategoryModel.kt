/*
 * Selectable category label that is written to and rebuilt from a Parcel, with a listing and three
 * flags that can change after construction. The private constructor must read values in exactly
 * the order writeToParcel writes them. CREATOR hands that constructor to Android's Parcelable
 * machinery.
 */
package com.zendavex.android.v2.data.model.categories

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zendavex.android.v2.model.menu.LabelKind
import com.zendavex.android.v2.util.extensions.writeEnum
import com.zendavex.android.v2.util.helpers.ContentDescriber
// Aliased so the project's extensions are used rather than Parcel's own members of the same name
import com.zendavex.android.v2.util.extensions.readBoolean as readParcelBoolean
import com.zendavex.android.v2.util.extensions.writeBoolean as writeParcelBoolean

@Keep
data class CategoryModel(
    val id: Long,
    val name: String,
    val type: LabelKind,
    var listing: Long? = null,
    var isChecked: Boolean = false,
    var isCheckedFromAutocomplete: Boolean = false,
    var isOption: Boolean = false
) : ContentDescriber {
    /**
     * A negative stored type falls back to TITLE; any other value indexes LabelKind.values(), so
     * it must be a valid ordinal.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        name = parcel.readString() ?: "",
        type = parcel.readInt().let { if (it >= 0) LabelKind.values()[it] else null } ?: LabelKind.TITLE,
        listing = parcel.readLong(),
        isChecked = parcel.readParcelBoolean(),
        isCheckedFromAutocomplete = parcel.readParcelBoolean(),
        isOption = parcel.readParcelBoolean()
    )

    override fun describeContents(): Int = super.describeContents()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.id)
        parcel.writeString(this.name)
        parcel.writeEnum(this.type)
        // Null is written as 0 and read back as 0, so a null listing becomes 0 after a round trip.
        parcel.writeLong(this.listing ?: 0)
        parcel.writeParcelBoolean(this.isChecked)
        parcel.writeParcelBoolean(this.isCheckedFromAutocomplete)
        parcel.writeParcelBoolean(this.isOption)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryModel> = object : Parcelable.Creator<CategoryModel> {
            override fun createFromParcel(source: Parcel): CategoryModel = CategoryModel(source)

            override fun newArray(size: Int): Array<CategoryModel?> = arrayOfNulls(size)
        }
    }
}
