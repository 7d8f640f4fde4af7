/*
 * Posts one telemetry interaction through the API client and awaits the call. It returns the
 * awaited Result wrapping the response body, or the suspension marker, to the caller unchanged,
 * with no mapping here.
 */
package com.zendavex.android.v2.data.model.analytics;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

public final class TelemetryInteractionRemoteDataSource implements TelemetryInteractionRepository {
    private final ApiClient service;

    public TelemetryInteractionRemoteDataSource(ApiClient retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        this.service = retrofit;
    }

    @Override
    public Object sendInteraction(TelemetryInteraction interaction, Continuation<? super Result<? extends ResponseBody>> continuation) {
        // The caller's continuation is passed straight to await, so suspension and resumption are
        // handled there.
        return CallAwaitKt.await(this.service.getApi().postTelemetryInteraction(interaction), continuation);
    }
}
