package com.zendavex.android.v2.data.model.analytics;

import com.google.android.gms.maps.model.LatLng;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each method reports one analytics hit for a spot. The signatures are suspend-style, with the
 * continuation last.
 */
public interface AnalyticsTracker {
    Object sendUniqueVisit(long spotId, String city, String country, LatLng location, Continuation<? super Unit> continuation);

    Object sendReview(long spotId, Continuation<? super Unit> continuation);

    Object clickPhone(long spotId, Continuation<? super Unit> continuation);

    Object clickEmail(long spotId, Continuation<? super Unit> continuation);

    Object sendRate(long spotId, int rate, Continuation<? super Unit> continuation);

    Object clickUrl(long spotId, Continuation<? super Unit> continuation);

    Object sendPageView(long spotId, Continuation<? super Unit> continuation);
}
