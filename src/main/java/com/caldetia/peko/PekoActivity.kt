/*
 * Acts as the requester for Peko. onCreate hands this instance to the deferred left by the default
 * factory, and requestPermissions shows the system dialog. Each answer becomes a PermissionResult
 * queued on a channel that the waiting side reads. finish queues Cancelled and closes that
 * channel.
 */
package com.caldetia.peko

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * A screen with nothing of its own that asks the system for permissions and reports granted,
 * denied, permanently denied or cancelled.
 */
class PekoActivity : Activity(), PermissionRequester, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Unbounded, so trySend never fails for lack of room while the channel is open.
     */
    private val channel = Channel<PermissionResult>(Channel.UNLIMITED)

    override val resultsChannel: ReceiveChannel<PermissionResult>
        get() = channel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The slot is nulled right after, so a later onCreate, for example on recreation,
        // completes nothing.
        pendingRequester?.complete(this)
        pendingRequester = null
    }

    override fun requestPermissions(permissions: Array<String>) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results carrying any other request code are ignored and send nothing.
        if (requestCode == REQUEST_CODE) channel.trySend(resultOf(permissions, grantResults))
    }

    private fun resultOf(permissions: Array<out String>, grantResults: IntArray): PermissionResult {
        // An interrupted request comes back with no results.
        if (grantResults.isEmpty()) return PermissionResult.Cancelled
        // Pairs each permission with the grant at the same index. For example, [A, B] with
        // [granted, denied] gives denied [B].
        val denied = permissions.filterIndexed { i, _ -> grantResults[i] != PackageManager.PERMISSION_GRANTED }
        return when {
            denied.isEmpty() -> PermissionResult.Granted(permissions.toList())
            // Refused, and the system would no longer show its dialog: only the app settings help.
            denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(this, it) } ->
                PermissionResult.Denied.DeniedPermanently(denied)
            else -> PermissionResult.Denied.JustDenied(denied)
        }
    }

    /**
     * Closing before an answer (e.g. Back) reports Cancelled; after an answer it is dropped.
     */
    override fun finish() {
        channel.trySend(PermissionResult.Cancelled)
        channel.close()
        super.finish()
    }

    companion object {
        /**
         * Only has to match between requestPermissions and onRequestPermissionsResult.
         */
        private const val REQUEST_CODE = 9231

        internal var pendingRequester: CompletableDeferred<PermissionRequester>? = null
    }
}
