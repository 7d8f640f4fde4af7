/*
 * Runs one runtime-permission request at a time. Permissions already held are split off, and the
 * rest go to a PekoService whose result is awaited. The shared slot currentService records which
 * service owns the request. A paused request keeps the slot so resumeRequest can wait on it again,
 * and any other ending frees it.
 */
package com.caldetia.peko

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicReference

/**
 * Requests runtime permissions, one request at a time, and suspends until the user answers.
 */
object Peko {

    /**
     * Null when idle. Holds the owning service from the moment it claims the slot until it
     * finishes, and also while it is paused.
     */
    private val currentService = AtomicReference<PekoService?>()

    fun isRequestInProgress(): Boolean = currentService.get() != null

    /**
     * Already granted permissions are not asked for; with none left to ask, the result is Granted
     * at once. Throws IllegalStateException while another request is in progress.
     */
    suspend fun requestPermissionsAsync(context: Context, vararg permissions: String): PermissionResult {
        val (granted, denied) = permissions.partition {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) return PermissionResult.Granted(granted)
        val service = PekoService(context, PermissionRequest(granted, denied))
        // Claims the slot atomically, so of two overlapping calls only one goes on. The other
        // throws, and its service is never awaited.
        check(currentService.compareAndSet(null, service)) { "A permission request is already in progress" }
        return awaitOn(service) { service.awaitResult() }
    }

    /**
     * Waits again for the request in progress, e.g. after it was paused.
     */
    suspend fun resumeRequest(): PermissionResult {
        val service = checkNotNull(currentService.get()) { "There is no permission request to resume" }
        return awaitOn(service) { service.resumeRequest() }
    }

    /**
     * Clearing with compareAndSet(service, null) empties the slot only if this same service still
     * holds it.
     */
    private suspend fun awaitOn(service: PekoService, await: suspend () -> PermissionResult): PermissionResult {
        var paused = false
        try {
            return await()
        } catch (e: RequestPausedException) {
            paused = true
            throw e
        } finally {
            // A paused request stays current so that it can be resumed.
            if (!paused) currentService.compareAndSet(service, null)
        }
    }
}
