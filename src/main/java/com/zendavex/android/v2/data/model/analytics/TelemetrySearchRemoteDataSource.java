/*
 * Posts one telemetry search record through the API client and awaits the call. The awaited Result
 * wrapping the response body, or the suspension marker, goes back to the caller unchanged.
 */
package com.zendavex.android.v2.data.model.analytics;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

public final class TelemetrySearchRemoteDataSource implements TelemetrySearchRepository {
    private final ApiClient service;

    public TelemetrySearchRemoteDataSource(ApiClient retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        this.service = retrofit;
    }

    @Override
    public Object sendSearch(TelemetrySearch search, Continuation<? super Result<? extends ResponseBody>> continuation) {
        // The caller's continuation goes straight to await, so this method adds no suspension
        // logic of its own.
        return CallAwaitKt.await(this.service.getApi().postTelemetrySearch(search), continuation);
    }
}
