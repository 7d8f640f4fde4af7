/*
 * Category as received, with its tags, each holding an id, a name and a listings value.
 */
package com.zendavex.android.v2.data.model.categories

import androidx.annotation.Keep

@Keep
data class CategoryResponseModel(
    val id: Long,
    val name: String,
    val tags: List<Tag>
) {
    @Keep
    data class Tag(
        val id: Long,
        val name: String,
        val listings: Long
    )
}
