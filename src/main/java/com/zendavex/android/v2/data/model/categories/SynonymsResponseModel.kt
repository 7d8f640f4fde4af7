/*
 * Response pairing an id and name with a list of synonyms.
 */
package com.zendavex.android.v2.data.model.categories

import androidx.annotation.Keep

@Keep
data class SynonymsResponseModel(
    val id: Long,
    val name: String,
    val synonyms: List<String>
)
