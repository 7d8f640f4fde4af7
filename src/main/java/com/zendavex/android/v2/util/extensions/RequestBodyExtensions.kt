package com.zendavex.android.v2.util.extensions

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Wraps an analytics hit's parameter string as a plain-text body, sent as given.
 */
fun toRequestBody(payload: String): RequestBody = payload.toRequestBody("text/plain; charset=utf-8".toMediaType())
