/*
 * Collects a star rating and optional text for one review id, validates the user, and submits the
 * feedback through SpotReviewViewModel. onContentViewSet reads the id and title from intent
 * extras, then sets up the observers, the toolbar and the rating bar in that order. Send works
 * only with a nonzero rating. Its click starts a connection check, then the validator callback
 * builds the FeedbackModel, and the view model's onReviewSent callback plays the result panel
 * before the screen closes.
 */
package com.zendavex.android.v2.ui.spot.review

import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.Toast

import androidx.lifecycle.Observer

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zendavex.android.R
import com.zendavex.android.v2.data.model.spot.dataclass.FeedbackModel
import com.zendavex.android.v2.ui.base.BaseActivity
import com.zendavex.android.v2.ui.map.MapViewModel
import com.zendavex.android.v2.util.extensions.showConnectionLostSnackbar
import com.zendavex.android.v2.util.extensions.inflateView
import com.zendavex.android.v2.util.extensions.makeGone
import com.zendavex.android.v2.util.extensions.makeVisible
import com.zendavex.android.v2.util.extensions.restartToSplash
import com.zendavex.android.v2.util.helpers.DialogHelper
import com.zendavex.android.v2.util.helpers.Validator
import com.zendavex.android.v2.util.helpers.ReviewResponseCallback
import com.zendavex.android.v2.util.helpers.ValidationCallback

import kotlinx.android.synthetic.main.activity_spot_review.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlin.coroutines.CoroutineContext

class SpotReviewActivity : BaseActivity(), CoroutineScope {

    private val reviewViewModel: SpotReviewViewModel by viewModel()
    private val mapViewModel: MapViewModel by viewModel()
    private val validator: Validator by inject()
    /**
     * Built the first time the connection drops, then the same snackbar is shown again on later
     * drops.
     */
    private val lostConnectionSnackbar by lazy { showConnectionLostSnackbar(rootContainer, getString(R.string.snackbar_lost_connection), this) }

    /**
     * Stays 0 when the intent has no review.id extra, and that 0 is then sent as the review id.
     */
    private var reviewId: Long = 0
    /**
     * Kept as the toolbar title when the intent carries no spot name.
     */
    private var spotName: String = "Send review"

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun getLayoutResId(): Int = R.layout.activity_spot_review

    override fun onContentViewSet() {
        reviewId = intent.getLongExtra("review.id", 0)
        spotName = intent.getStringExtra("extra.spot.details.name") ?: spotName

        findViewById<FloatingActionButton>(R.id.fabReviewActivityHome).setOnClickListener {
            restartToSplash(this)
        }

        observeViewModels()
        setupToolbar()
        setupRatingBar()
    }

    private fun observeViewModels() {
        reviewViewModel.getErrorMessage().observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
        mapViewModel.getConnectionStatus().observe(this, Observer { hasConnection ->
            if (!hasConnection) lostConnectionSnackbar.show()
        })
        // Only a true value opens the maintenance dialog, and each true emission inflates and
        // shows a new one with its dismiss button made visible.
        reviewViewModel.getServerUnreachable().observe(this, Observer {
            if (it) {
                val dialogView = inflateView(R.layout.dialog_maintenance)
                val alertDialogBuilder = DialogHelper(this, dialogView).show()

                dialogView.findViewById<Button>(R.id.btn_dismiss_dialog).makeVisible()
                dialogView.findViewById<Button>(R.id.btn_dismiss_dialog).setOnClickListener {
                    alertDialogBuilder?.dismiss()
                }
            }
        })
    }

    private fun setupToolbar() {
        setSupportActionBar(feedbackToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(spotName)
    }

    private fun setupRatingBar() {
        // Reset before the listener is attached, so this assignment does not trigger it.
        pbRate.rating = 0f
        pbRate.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                btnSendFeedback.isEnabled = rating != 0f
                tvRate.visibility = if (rating != 0f) View.GONE else View.VISIBLE
            }

        btnSendFeedback.setOnClickListener {
            // The result arrives later through the connection status observer, and sending
            // continues here either way.
            mapViewModel.checkInternetConnection()

            // Truncates a fractional rating, so 3.5 becomes 3.
            val rating = pbRate.rating.toInt()
            // Empty text becomes null, which the view model treats as a rating without a written
            // review.
            val feedbackData = if (etReviewDescription.text.isNullOrEmpty()) null else etReviewDescription.text.toString()

            // The validator's response is sent along with the feedback
            validator.validate(this@SpotReviewActivity, object : ValidationCallback {
                // A validation failure only shows a toast: nothing is sent and the button stays
                // enabled.
                override fun onError(error: Throwable) {
                    Toast.makeText(this@SpotReviewActivity, getString(R.string.validation_unsuccessful), Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(response: String) {
                    // Uses the rating and text captured before validation started, so edits made
                    // while it runs are not included.
                    val feedback = FeedbackModel(rating, response, feedbackData)
                    reviewViewModel.sendReview(reviewId, feedback, object : ReviewResponseCallback {
                        override fun onReviewSent() {
                            // Hiding the button blocks a second submission while the result panel
                            // plays.
                            btnSendFeedback.makeGone()
                            showFeedbackResult()
                        }
                    })
                }
            })
        }
    }

    /**
     * Fades the result panel in over 300 ms and starts its image animation when the drawable is
     * not a plain bitmap. It then closes the screen 1000 ms after the fade ends, about 1.3 s in
     * all.
     */
    private fun showFeedbackResult() {
        containerFeedbackResult.animate().alpha(1f).apply {
            duration = 300
            withStartAction {
                containerFeedbackResult.makeVisible()
                if (ivFeedbackDisplayResult.drawable !is BitmapDrawable)
                    (ivFeedbackDisplayResult.drawable as Animatable).start()
            }
            withEndAction {
                Handler().postDelayed({ finish() }, 1000)
            }
        }
    }
}
