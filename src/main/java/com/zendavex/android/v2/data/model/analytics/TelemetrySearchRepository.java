package com.zendavex.android.v2.data.model.analytics;

import com.zendavex.android.v2.result.Result;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

/**
 * Sends one search record and yields the call's result.
 */
public interface TelemetrySearchRepository {
    Object sendSearch(TelemetrySearch telemetrySearch, Continuation<? super Result<? extends ResponseBody>> continuation);
}
