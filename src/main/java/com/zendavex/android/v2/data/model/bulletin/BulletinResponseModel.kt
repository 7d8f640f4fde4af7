/*
 * Bulletin as received: the description may be null and the creation time is kept as a string.
 */
package com.zendavex.android.v2.data.model.bulletin

import androidx.annotation.Keep

@Keep
data class BulletinResponseModel(
    val title: String,
    val description: String?,
    val sourceUrl: String,
    val createdAtUtc: String
)
