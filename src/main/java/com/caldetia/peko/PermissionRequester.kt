/*
 * Separates asking for permissions from Peko. A factory yields, asynchronously, a requester whose
 * channel carries the outcomes. The default factory starts PekoActivity and returns a deferred
 * that the activity completes in its onCreate.
 */
package com.caldetia.peko

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Asks the system for permissions and sends each outcome into resultsChannel.
 */
interface PermissionRequester {
    val resultsChannel: ReceiveChannel<PermissionResult>

    fun requestPermissions(permissions: Array<String>)

    fun finish()
}

interface PermissionRequesterFactory {
    fun getRequesterAsync(context: Context): Deferred<PermissionRequester>

    companion object {
        /**
         * Starts a PekoActivity, which becomes the requester once it is created.
         */
        val defaultFactory: PermissionRequesterFactory = object : PermissionRequesterFactory {
            override fun getRequesterAsync(context: Context): Deferred<PermissionRequester> {
                val requester = CompletableDeferred<PermissionRequester>()
                // Only the latest call's deferred is held here, and PekoActivity.onCreate
                // completes whichever one it finds.
                PekoActivity.pendingRequester = requester
                val intent = Intent(context, PekoActivity::class.java)
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return requester
            }
        }
    }
}
