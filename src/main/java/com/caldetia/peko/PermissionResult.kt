/*
 * Models a request's permissions and its possible outcomes. RequestPausedException is a
 * CancellationException, so it ends a wait as a cancellation rather than a failure.
 */
package com.caldetia.peko

import kotlinx.coroutines.CancellationException

/**
 * The permissions of one request: those already granted, and those still to ask for.
 */
data class PermissionRequest(val granted: Collection<String>, val denied: List<String>)

/**
 * Sealed, so a when over Granted, both Denied kinds and Cancelled needs no else branch.
 */
sealed class PermissionResult {

    class Granted(val grantedPermissions: Collection<String>) : PermissionResult()

    /**
     * Denied holds the refused permissions for both of its subclasses.
     */
    sealed class Denied(val deniedPermissions: Collection<String>) : PermissionResult() {
        /** The user refused; asking again is still possible. */
        class JustDenied(deniedPermissions: Collection<String>) : Denied(deniedPermissions)

        /** The user refused for good: the system no longer asks, only the app settings can grant. */
        class DeniedPermanently(deniedPermissions: Collection<String>) : Denied(deniedPermissions)
    }

    /** The request ended without an answer, e.g. the user backed out. */
    object Cancelled : PermissionResult()
}

/**
 * Cancelling a waiting request with this keeps its requester, so resumeRequest can take it up.
 */
class RequestPausedException : CancellationException()
