/*
 * Receives the verification result as either a token string or an error.
 */
package com.zendavex.android.v2.util.helpers

/**
 * Outcome of Validator.validate: the token to send along, or why there is none.
 */
interface ValidationCallback {
    fun onError(error: Throwable)

    fun onSuccess(response: String)
}
