/*
 * Holds a tag's id with an optional name and optional synonyms.
 */
package com.zendavex.android.v2.data.model.spot.dataclass

import androidx.annotation.Keep

@Keep
data class Tag(
    val id: Long,
    val name: String?,
    val synonyms: List<String>?
)
