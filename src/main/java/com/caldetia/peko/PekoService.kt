/*
 * Turns a permission request into one suspending call. awaitResult stores the continuation,
 * remembers the permissions already granted, and launches a coroutine on the dispatcher. That
 * coroutine gets a requester from the factory, asks it for the denied permissions and passes each
 * result from its channel to finishWith, which resumes the caller. The continuation and requester
 * are shared between these calls, and resumeRequest needs a requester left from an earlier
 * request. Cancelling for any reason except RequestPausedException cancels the job and finishes
 * the requester.
 */
package com.caldetia.peko

import android.content.Context
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

class PekoService(
        context: Context,
        private val request: PermissionRequest,
        private val requesterFactory: PermissionRequesterFactory = PermissionRequesterFactory.defaultFactory,
        private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope {

    /**
     * Adding job to the context means that cancelling job also stops the coroutine launched in
     * requestPermissions.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    private lateinit var continuation: CancellableContinuation<PermissionResult>
    private lateinit var requester: PermissionRequester

    private val requestedPermissions = LinkedHashSet<String>()

    /**
     * Held weakly so that a pending request does not keep the context alive.
     */
    private val contextRef = WeakReference(context)

    private val job = Job()

    suspend fun awaitResult(): PermissionResult {
        // If the context is already gone, nothing is requested and the result lists all of
        // request.denied.
        val ctx = contextRef.get() ?: return PermissionResult.Denied.JustDenied(request.denied)
        return suspendCancellableCoroutine { continuation ->
            registerContinuation(continuation)
            requestedPermissions += request.granted
            requestPermissions(ctx)
        }
    }

    suspend fun resumeRequest(): PermissionResult {
        if (!::requester.isInitialized) {
            throw IllegalStateException("trying to resume a request that doesn't exist")
        }
        return suspendCancellableCoroutine { continuation ->
            registerContinuation(continuation)
        }
    }

    private fun requestPermissions(ctx: Context) {
        launch {
            requester = requesterFactory.getRequesterAsync(ctx).await()
            requester.requestPermissions(request.denied.toTypedArray())
            // Runs until the channel closes or job is cancelled; results that arrive after the
            // first resume are dropped by finishWith.
            for (result in requester.resultsChannel) {
                finishWith(result)
            }
        }
    }

    private fun registerContinuation(continuation: CancellableContinuation<PermissionResult>) {
        this.continuation = continuation.apply {
            // A paused request keeps its requester so that it can be resumed later
            invokeOnCancellation { throwable ->
                if (throwable !is RequestPausedException) {
                    job.cancel()
                    if (::requester.isInitialized) {
                        requester.finish()
                    }
                }
            }
        }
    }

    private fun finishWith(result: PermissionResult) {
        // Only an active continuation is resumed, so each await gets one result. For example, with
        // request.granted {A} and a granted result {B}, the caller gets Granted({A, B}).
        continuation
                .takeIf { it.isActive }
                ?.also {
                    requester.finish()

                    // A granted result also reports the permissions that were granted before the request
                    val r = if (result is PermissionResult.Granted) {
                        PermissionResult.Granted(requestedPermissions + result.grantedPermissions)
                    } else {
                        result
                    }

                    it.resume(r)
                }
    }
}
