/*
 * Declares sending one TelemetryInteraction. The response comes back as an unparsed ResponseBody
 * inside Result.
 */
package com.zendavex.android.v2.data.model.analytics;

import com.zendavex.android.v2.result.Result;
import okhttp3.ResponseBody;

/**
 * Sends one interaction record and yields the call's result.
 */
interface TelemetryInteractionRepository {
    suspend fun sendInteraction(telemetryInteraction: TelemetryInteraction): Result<ResponseBody>
}
