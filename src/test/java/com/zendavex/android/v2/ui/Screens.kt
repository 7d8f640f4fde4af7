/*
 * Keeps every ActivityController built through screen or openScreen in one file-level list, so a
 * test's teardown can end them all with endScreens.
 */
package com.zendavex.android.v2.ui

import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * Shared by every test in the process; only endScreens clears it.
 */
private val screens = mutableListOf<ActivityController<out Activity>>()

/** A screen's controller, for a test that drives it step by step; [endScreens] ends it. */
internal fun <T : Activity> screen(type: Class<T>, intent: Intent? = null): ActivityController<T> =
    Robolectric.buildActivity(type, intent).also { screens += it }

/** Opens a screen as the system does (create, start, resume); [endScreens] ends it. */
internal fun <T : Activity> openScreen(type: Class<T>, intent: Intent? = null): T = screen(type, intent).setup().get()

/**
 * Ends the screens a test opened, newest first, as the system ends them: their view models stop
 * their work, so no answer of this test's network calls reaches a screen after the test.
 */
internal fun endScreens() {
    screens.asReversed().forEach { screen ->
        runCatching { screen.pause() }
        runCatching { screen.stop() }
        runCatching { screen.destroy() }
    }
    screens.clear()
}
