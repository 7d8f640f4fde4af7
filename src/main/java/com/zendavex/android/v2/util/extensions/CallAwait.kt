/*
 * Turns Retrofit's callback style into a suspend call that resumes with a Result rather than
 * throwing. HTTP codes and transport errors therefore reach callers only as Success or Failure.
 */
package com.zendavex.android.v2.util.extensions

import com.zendavex.android.v2.result.Failure
import com.zendavex.android.v2.result.Result
import com.zendavex.android.v2.result.Success
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.resume

/**
 * Runs the call and suspends until it answers. A 2xx gives Success with the body and the response
 * headers; a 404 gives "Spot not available"; no connection, a timeout or a 5xx gives
 * "Server Unreachable"; any other error gives the server's message. Cancelling the coroutine
 * cancels the call.
 */
suspend fun <T> Call<T>.await(): Result<@JvmSuppressWildcards T> = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    // Enqueued only after the cancellation hook is in place, so cancelling the coroutine
    // mid-flight also cancels the call.
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // The order of these checks matters. A 404 is caught before the 5xx range. Anything
            // else falls to the error body, and if that is blank, as with a 400 that has an empty
            // body, to the HTTP reason phrase from response.message().
            val result: Result<T> = when {
                response.isSuccessful -> Success(response.body() as T, response.headers())
                response.code() == 404 -> Failure("Spot not available")
                response.code() >= 500 -> Failure("Server Unreachable")
                else -> Failure(response.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: response.message())
            }
            continuation.resume(result)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // IOException covers refused connections and timeouts. Any other throwable gives its
            // message, or its toString when the message is null.
            continuation.resume(Failure(if (t is IOException) "Server Unreachable" else t.message ?: t.toString()))
        }
    })
}
