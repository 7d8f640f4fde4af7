package com.zendavex.android.v2.api;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.remote.network.ZendaVexApi;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotDetails;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;

import kotlin.coroutines.Continuation;

/**
 * SpotDetailsApiImpl
 * Handles:
 * - Individual spot detail fetches
 */
public final class SpotDetailsApiImpl implements SpotDetailsApi {
    private final ApiClient retrofit;

    /**
     * SpotDetailsApiImpl
     * How: Instantiate once per client, invoke {@link #fetchSpotDetails} for each row id you need.
     */
    public SpotDetailsApiImpl(ApiClient retrofit) {
        this.retrofit = retrofit;
    }

    // Spot details
    @Override
    public Object fetchSpotDetails(long rowId, String geoPoint, String culture, Continuation<? super Result<SpotDetails>> continuation) {
        // Mask 8 sets bit 3. rowId, geoPoint and culture fill bits 0 to 2 and pass through, and the
        // trailing null takes its declared default.
        return CallAwaitKt.await(
                ZendaVexApi.ApiDefaults.getSpotDetails$default(retrofit.getApi(), rowId, geoPoint, culture, null, 8, null),
                continuation
        );
    }
}
