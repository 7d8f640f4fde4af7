/*
 * Carries a rating, token and optional description; only description may be null.
 */
package com.zendavex.android.v2.data.model.spot.dataclass

import androidx.annotation.Keep

@Keep
data class FeedbackModel(
    val rating: Int,
    val token: String,
    val description: String?
)
