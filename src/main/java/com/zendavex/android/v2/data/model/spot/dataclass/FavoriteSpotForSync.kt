/*
 * Favorite spot record whose name, image and rate may be null; status is mutable, default 0.
 */
package com.zendavex.android.v2.data.model.spot.dataclass

import androidx.annotation.Keep

@Keep
data class FavoriteSpotForSync(
    val id: Int,
    val type: Int,
    val name: String?,
    val coverImage: String?,
    val rate: Float?,
    var status: Int = 0
)
