/*
 * Drives the review screen reached from a spot's details: openReview waits for the write-a-review
 * link, taps it and launches the intent it started. The first test rates, describes and sends,
 * then checks the JSON body that BackendStandIn recorded on the spot's feedback path, the result
 * panel and the timed close. The second checks that a zero rating keeps sending disabled, and that
 * a refused verification, set through a system property, shows a toast and posts nothing.
 */
package com.zendavex.android.v2.ui.spot

import com.zendavex.android.v2.ui.endScreens
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import com.zendavex.android.R
import com.zendavex.android.v2.ui.spot.review.SpotReviewActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn
import java.time.Duration

/** Rating a spot from its details: the review screen. */
@RunWith(RobolectricTestRunner::class)
class SpotReviewActivityTest {
    private lateinit var backend: BackendStandIn

    @Before fun start() { backend = BackendStandIn.start() }
    /**
     * The verification property is cleared after each test, so a refusal set by one test does not
     * carry over to the next.
     */
    @After fun stop() { endScreens(); backend.stop(); closeScreens(); System.clearProperty("standin.verification") }

    /** Taps "write a review" on a spot's details and opens the screen that it starts. */
    private fun openReview(): SpotReviewActivity {
        val details = openDetails(101, "Bow River Shelter")
        waitUntil { details.findViewById<View>(R.id.tvSendReview).visibility == View.VISIBLE }
        details.findViewById<View>(R.id.tvSendReview).performClick()
        return launch(shadowOf(details).nextStartedActivity)
    }

    @Test fun reviewIsSentWithATokenThenTheScreenCloses() {
        val review = openReview()
        assertEquals("Bow River Shelter", review.supportActionBar!!.title)
        val send = review.findViewById<View>(R.id.btnSendFeedback)
        // Sending starts disabled; a non-zero rating enables it and hides tvRate.
        assertFalse(send.isEnabled)
        review.findViewById<RatingBar>(R.id.pbRate).rating = 3.5f
        review.findViewById<EditText>(R.id.etReviewDescription).setText("Warm and clean")
        assertEquals(true to View.GONE, send.isEnabled to review.findViewById<View>(R.id.tvRate).visibility)
        send.performClick()

        // The post happens off the main thread, so the recorded bodies are polled.
        waitUntil { backend.posted("/api/spots/101/feedbacks").isNotEmpty() }
        val feedback = JSONObject(backend.posted("/api/spots/101/feedbacks").single())
        // Half stars are dropped.
        assertEquals(3 to "Warm and clean", feedback.getInt("rating") to feedback.getString("description"))
        // Only that the token is non-blank is checked, since its value comes from the verification
        // step.
        assertTrue(feedback.getString("token").isNotBlank())
        val result = review.findViewById<View>(R.id.containerFeedbackResult)
        waitUntil { result.visibility == View.VISIBLE }
        assertEquals(View.GONE, send.visibility)
        // Advancing the main looper by 1300 ms runs the delayed steps, after which the result
        // panel is fully shown and the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        assertEquals(1f to true, result.alpha to review.isFinishing)
    }

    @Test fun noRatingOrAFailedCheckSendsNothing() {
        val review = openReview()
        val rating = review.findViewById<RatingBar>(R.id.pbRate)
        val send = review.findViewById<View>(R.id.btnSendFeedback)
        // Rating and then clearing back to 0 checks that the button is disabled again, not only
        // before any rating is given.
        rating.rating = 2f
        rating.rating = 0f
        assertEquals(false to View.VISIBLE, send.isEnabled to review.findViewById<View>(R.id.tvRate).visibility)

        // This property makes the verification step refuse for the rest of the test.
        System.setProperty("standin.verification", "refuse")
        rating.rating = 5f
        send.performClick()
        // A single idle runs the click's handling; waitUntil is not used because the expected
        // outcome is that nothing gets posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Verification failed, please try again", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), backend.posted("/api/spots/101/feedbacks"))
        assertFalse(review.isFinishing)
    }
}
