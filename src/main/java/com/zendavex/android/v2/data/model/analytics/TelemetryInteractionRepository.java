package com.zendavex.android.v2.data.model.analytics;

import com.zendavex.android.v2.result.Result;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

/**
 * Sends one interaction record and yields the call's result.
 */
public interface TelemetryInteractionRepository {
    Object sendInteraction(TelemetryInteraction telemetryInteraction, Continuation<? super Result<? extends ResponseBody>> continuation);
}
