/*
 * A helper that polls a LiveData from the test thread, idling the main looper and sleeping 10 ms
 * between checks.
 */
package com.zendavex.android.v2.ui

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (where the view models' coroutines and postValue land) until the LiveData
 * holds a value that [until] accepts; the network answers on other threads. Fails after 10 s.
 */
internal fun <T> LiveData<T>.awaitValue(until: (T) -> Boolean = { true }): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        // A rejected value is polled again, so a test can wait past a loading value. Null counts
        // as no value yet.
        value?.let { if (until(it)) return it }
        if (System.currentTimeMillis() > deadline) throw AssertionError("no value came; last: $value")
        Thread.sleep(10)
    }
}
