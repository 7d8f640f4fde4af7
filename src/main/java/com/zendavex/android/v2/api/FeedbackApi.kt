/*
 * Declares the suspend call that submits a FeedbackModel for one row. Callers get an unparsed
 * ResponseBody back.
 */
package com.zendavex.android.v2.api;

import com.zendavex.android.v2.data.model.spot.dataclass.FeedbackModel;
import com.zendavex.android.v2.result.Result;
import okhttp3.ResponseBody

/**
 * rowId selects the reviewed row. The Result carries the raw response body type.
 */
interface FeedbackApi {
    suspend fun submitFeedback(rowId: Long, feedback: FeedbackModel): Result<ResponseBody>
}
