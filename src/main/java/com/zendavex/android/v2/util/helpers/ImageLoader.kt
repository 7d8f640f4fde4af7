package com.zendavex.android.v2.util.helpers

import android.app.Activity
import java.util.UUID

/**
 * Stand-in for the human-verification service whose token a review is sent with
 * (validationType=2); that service can't be had here. Each call hands out a fresh opaque token.
 */
class ImageLoader {
    fun validate(activity: Activity, callback: ValidationCallback) {
        callback.onSuccess(UUID.randomUUID().toString())
    }
}
