/*
 * Holds a helper that runs UI work after a delay and skips it if the screen has closed meanwhile.
 */
package com.zendavex.android.v2.ui.base

import android.app.Activity
import android.os.Handler
import android.os.Looper

object ActivityUtils {

    /**
     * Runs the block on the main thread once the delay has passed, unless the activity is finishing by then.
     */
    @JvmStatic
    fun runDelayed(activity: Activity, delayMillis: Long, block: () -> Unit) {
        // The posted lambda holds the activity until it runs. isFinishing is read when the delay
        // ends, not when the work is posted.
        Handler(Looper.getMainLooper()).postDelayed({ if (!activity.isFinishing) block() }, delayMillis)
    }
}
