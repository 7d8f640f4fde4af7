/*
 * Two screen helpers: a looper wait that also moves the main looper's clock, and a reader that
 * lays out a RecyclerView and flattens each row's visible views into one string.
 */
package com.zendavex.android.v2.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, its clock moving on (the map screen waits on timers), until [done] holds
 * or 10 s have passed; the network answers on other threads. The caller asserts what it waited for.
 */
internal fun runLooperUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        // idleFor moves the clock 100 ms per round, firing delayed posts that a plain idle would
        // leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/** Lays the list out and gives each row's visible texts, a check box as [x] or [ ]. */
internal fun RecyclerView.visibleRowTexts(): List<String> {
    // A fixed 1080 by 4000 pixel area, so the rows that fit are laid out and counted in
    // childCount.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return (0 until childCount).map { texts(getChildAt(it)).joinToString(" ") }
}

/**
 * Depth-first over the view tree, where a hidden view hides its whole subtree. CompoundButton is
 * tested before TextView because a check box is also a TextView.
 */
private fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is CompoundButton -> listOf(if (view.isChecked) "[x]" else "[ ]")
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
