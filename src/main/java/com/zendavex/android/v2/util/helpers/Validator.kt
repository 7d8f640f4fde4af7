/*
 * Connects a screen to the human-verification check, so that sending a review can wait for its
 * token.
 */
package com.zendavex.android.v2.util.helpers

import android.app.Activity
import standin.verification.HumanVerification

/**
 * Gets the token that a review is sent with (validationType=2) from the human-verification check
 * of Play services (here its stand-in, standin.verification), and reports it, or why there is
 * none, to the callback.
 */
class Validator {
    fun validate(activity: Activity, callback: ValidationCallback) {
        // Method references route each outcome straight to the callback. Nothing is kept between
        // calls.
        HumanVerification.verify(activity, callback::onSuccess, callback::onError)
    }
}
