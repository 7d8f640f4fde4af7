/*
 * Gathers screen-level actions: restarting or force-closing the app through its launcher activity,
 * opening the listing form and the dialer, and inflating views. Restart and force-close share
 * launchIntent, which clears the task so that the launcher screen starts alone.
 */
package com.zendavex.android.v2.util.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.zendavex.android.R
import com.zendavex.android.v2.ui.splash.SplashActivity

/**
 * attachToRoot defaults to false. The parent then only supplies layout params, and the caller adds
 * the view itself.
 */
fun Context.inflateView(@LayoutRes layoutResId: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): View =
    LayoutInflater.from(this).inflate(layoutResId, parent, attachToRoot)

/**
 * Starts the app again from its launcher screen, in a fresh task, and closes this screen.
 */
fun restartToSplash(activity: Activity) {
    // With no launch intent for the package, this returns before finish, so the current screen
    // stays open.
    activity.startActivity(launchIntent(activity) ?: return)
    activity.finish()
}

/**
 * Starts the launcher screen with SplashActivity.EXTRA_FORCE_CLOSE, on which it opens the
 * system settings and ends the task.
 */
fun Activity.forceCloseApp() {
    startActivity((launchIntent(this) ?: return).putExtra(SplashActivity.EXTRA_FORCE_CLOSE, true))
    finish()
}

/**
 * FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so both flags
 * are set.
 */
private fun launchIntent(activity: Activity): Intent? =
    activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

/**
 * Opens the web form for adding or editing a listing.
 */
fun redirectToAddEditListing(activity: Activity) {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.add_listing_url))))
}

/**
 * Opens the dialer with the number filled in; the user places the call.
 */
fun Context.callPhone(number: String) {
    // ACTION_DIAL needs no call permission. The number goes into the tel: URI as given.
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
}
