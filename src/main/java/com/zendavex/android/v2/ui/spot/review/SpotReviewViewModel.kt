/*
 * Submits one review through the feedback API in a coroutine and routes the result. On success the
 * caller's callback runs, then the rating analytics and, for text reviews, the review analytics.
 * On failure the error either flags the server as unreachable or is passed on as a message.
 */
package com.zendavex.android.v2.ui.spot.review

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zendavex.android.v2.result.Failure
import com.zendavex.android.v2.result.Success
import com.zendavex.android.v2.api.FeedbackApi
import com.zendavex.android.v2.data.model.analytics.AnalyticsTracker
import com.zendavex.android.v2.data.model.spot.dataclass.FeedbackModel
import com.zendavex.android.v2.ui.base.BaseViewModel
import com.zendavex.android.v2.util.helpers.ReviewResponseCallback

import kotlinx.coroutines.launch

class SpotReviewViewModel(
    private val sendReview: FeedbackApi,
    private val analyticsProvider: AnalyticsTracker
) : BaseViewModel() {

    /**
     * Set only to true here and never reset.
     */
    private val unreachableState = MutableLiveData<Boolean>()
    fun getServerUnreachable(): LiveData<Boolean> = unreachableState

    fun sendReview(id: Long, feedback: FeedbackModel, reviewResponse: ReviewResponseCallback) = launch {
        when (val response = sendReview.submitFeedback(id, feedback)) {
            is Success -> {
                reviewResponse.onReviewSent()
                analyticsProvider.sendRate(id, feedback.rating)
                // The activity passes null for empty text, so rating-only feedback sends no review
                // event.
                if (feedback.description != null) analyticsProvider.sendReview(id)
            }
            // An unreachable server shows the maintenance dialog instead of a message
            is Failure -> if (response.error == "Server Unreachable") unreachableState.value = true else showMessage(response.error)
        }
    }
}
