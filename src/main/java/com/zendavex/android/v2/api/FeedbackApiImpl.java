/*
 * Sends one feedback submission for a row id through the shared API client and suspends until the
 * call's Result arrives, which holds the raw response body.
 */
package com.zendavex.android.v2.api;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.remote.network.ZendaVexApi;
import com.zendavex.android.v2.data.model.spot.dataclass.FeedbackModel;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;

import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;

/**
 * FeedbackApiImpl
 * Handles:
 * - Feedback submissions
 */
public final class FeedbackApiImpl implements FeedbackApi {
    private final ApiClient retrofit;

    public FeedbackApiImpl(ApiClient retrofit) {
        this.retrofit = retrofit;
    }

    // Feedback submissions
    @Override
    public Object submitFeedback(long rowId, FeedbackModel feedback, Continuation<? super Result<? extends ResponseBody>> continuation) {
        // Mask 12 sets bits 2 and 3, so the 0 and null after feedback take their declared
        // defaults, while rowId and feedback at bits 0 and 1 pass through.
        return CallAwaitKt.await(
                ZendaVexApi.ApiDefaults.sendReview$default(retrofit.getApi(), rowId, feedback, 0, null, 12, null),
                continuation
        );
    }
}
