/*
 * Implemented by whoever must react after a review upload succeeds.
 */
package com.zendavex.android.v2.util.helpers

/**
 * Told once the server has taken a review.
 */
interface ReviewResponseCallback {
    fun onReviewSent()
}
