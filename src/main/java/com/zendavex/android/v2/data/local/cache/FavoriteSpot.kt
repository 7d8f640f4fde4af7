/*
 * Holds one cached favorite spot, whose cover image may be null.
 */
package com.zendavex.android.v2.data.local.cache

import androidx.annotation.Keep

@Keep
data class FavoriteSpot(
    val id: Long,
    val name: String,
    val type: Int,
    val rate: Float,
    val coverImage: String?
)
