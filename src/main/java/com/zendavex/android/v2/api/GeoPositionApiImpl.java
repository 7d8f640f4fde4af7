/*
 * Resolves a query string to a GeoPosition through the shared API client and suspends until the
 * call's Result is ready.
 */
package com.zendavex.android.v2.api;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.remote.network.ZendaVexApi;
import com.zendavex.android.v2.data.model.spot.dataclass.GeoPosition;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;

import kotlin.coroutines.Continuation;

/**
 * GeoPositionApiImpl
 * Handles:
 * - Geography position payload
 */
public final class GeoPositionApiImpl implements GeoPositionApi {
    /**
     * getApi() is read from this client on every call rather than cached in this class.
     */
    private final ApiClient retrofit;

    /**
     * GeoPositionApiImpl
     * How: instantiate with ApiClient, call fetchGeoPosition with the prepared query.
     */
    public GeoPositionApiImpl(ApiClient retrofit) {
        this.retrofit = retrofit;
    }

    // Geography position
    @Override
    public Object fetchGeoPosition(String query, Continuation<? super Result<GeoPosition>> continuation) {
        // Mask 2 sets bit 1, so the null after query takes its declared default while query at bit
        // 0 passes through as given.
        return CallAwaitKt.await(
                ZendaVexApi.ApiDefaults.getGeographyPosition$default(retrofit.getApi(), query, null, 2, null),
                continuation
        );
    }
}
