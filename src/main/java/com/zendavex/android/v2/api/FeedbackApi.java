package com.zendavex.android.v2.api;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.data.model.spot.dataclass.FeedbackModel;

import i.z.d_2;
import j.d0;

/**
 * rowId selects the reviewed row. The Result carries the raw response body type.
 */
public interface FeedbackApi {
    Object submitFeedback(long rowId, FeedbackModel feedback, d_2<? super Result<? extends d0>> continuation);
}
