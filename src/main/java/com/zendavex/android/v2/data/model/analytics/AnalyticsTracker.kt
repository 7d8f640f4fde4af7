/*
 * Declares one reporting call per spot event. Every call takes the spot id. Only sendUniqueVisit
 * adds place data, all of it nullable, and sendRate adds the rating value.
 */
package com.zendavex.android.v2.data.model.analytics;

import com.google.android.gms.maps.model.LatLng;

/**
 * Each method reports one analytics hit for a spot. The signatures are suspend-style, with the
 * suspend modifier: each call returns once its hit has been sent.
 */
interface AnalyticsTracker {
    suspend fun sendUniqueVisit(spotId: Long, city: String?, country: String?, location: LatLng?)
    suspend fun sendReview(spotId: Long)
    suspend fun clickPhone(spotId: Long)
    suspend fun clickEmail(spotId: Long)
    suspend fun sendRate(spotId: Long, rate: Int)
    suspend fun clickUrl(spotId: Long)
    suspend fun sendPageView(spotId: Long)
}
