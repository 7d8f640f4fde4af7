package com.zendavex.android.v2.result;

import okhttp3.Headers

/**
 * Base class of request results: either [Success] or [Failure].
 */
sealed class Result<out T>

/**
 * Holds the returned data together with the header value given with it.
 */
class Success<out T>(val data: T, val header: Headers) : Result<T>()

/**
 * Carries only an error message. No data is available on failure.
 */
class Failure(val error: String) : Result<Nothing>()
