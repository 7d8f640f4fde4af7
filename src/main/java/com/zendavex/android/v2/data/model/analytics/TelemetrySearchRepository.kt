/*
 * Same shape as the interaction sender, but for one TelemetrySearch record.
 */
package com.zendavex.android.v2.data.model.analytics;

import com.zendavex.android.v2.result.Result;
import okhttp3.ResponseBody;

/**
 * Sends one search record and yields the call's result.
 */
interface TelemetrySearchRepository {
    suspend fun sendSearch(telemetrySearch: TelemetrySearch): Result<ResponseBody>
}
