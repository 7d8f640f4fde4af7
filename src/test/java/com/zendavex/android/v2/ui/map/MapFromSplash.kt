/*
 * Shared helpers for the map tests: opening MapActivity as the launcher does, undoing that, and
 * waiting on the main looper while network answers arrive on other threads. openMapFromSplash sets
 * the location property and permission, lets SplashActivity's delay pass, opens the activity it
 * started and drains the start-up work; closeMapScreen undoes the property and the database.
 * awaitUntil is the polling loop the other helpers and the tests build on, and layOut gives views
 * a fixed 1080 x 1920 px size so lists create rows without a real window.
 */
package com.zendavex.android.v2.ui.map

import com.zendavex.android.v2.ui.openScreen
import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendavex.android.R
import com.zendavex.android.v2.data.local.cache.AppDatabase
import com.zendavex.android.v2.ui.splash.SplashActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The map screen as the launcher opens it: Splash, its 600 ms wait, then the MapActivity it starts.
 * [location] is the device's fix (null: none), with the location permission granted. Start the
 * backend stand-in first.
 */
internal fun openMapFromSplash(location: String? = "51.0447,-114.0719"): MapActivity {
    // Null leaves the property as it is; the permission is granted either way.
    if (location != null) System.setProperty("standin.location", location)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val splash = openScreen(SplashActivity::class.java)
    // Advances the looper clock past the splash's 600 ms so it starts the map.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    // Opens the very intent the splash started, so any extras it set reach the map.
    val map = openScreen(MapActivity::class.java, shadowOf(splash).nextStartedActivity)
    // The start's own reloads (categories, location, map ready, the refresh 1 s on) run out first.
    repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
    return map
}

/** Clears what [openMapFromSplash] set and the favourites database it opened. */
internal fun closeMapScreen() {
    System.clearProperty("standin.location")
    AppDatabase.getInstance()?.close()
    // Clearing the instance makes the next test open a new database instead of reusing the closed
    // one.
    AppDatabase.setInstance(null)
}

/** Lets time pass on the main looper, with the network answering on its threads, until [done]; 10 s at most. */
internal fun awaitUntil(what: () -> String, done: () -> Boolean) {
    // A wall-clock deadline: looper time moves 50 ms per round while the network runs in real
    // time.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Checked after each idle, so a condition already true returns after one 50 ms step.
        if (done()) return
        // what is evaluated only on failure, so its message shows the state at timeout.
        if (System.currentTimeMillis() > deadline) throw AssertionError("waited in vain for ${what()}")
        Thread.sleep(10)
    }
}

/** Whether the drawer is open; it slides, like any scroll, as the window is drawn. */
internal fun MapActivity.isDrawerOpen(): Boolean {
    // The bitmap is only a draw target, sized to match layOut's window.
    window.decorView.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
    return findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START)
}

/** Measures and lays out the views a window of 1080 x 1920 px holds, so lists get their rows. */
internal fun View.layOut(): View = apply {
    // EXACTLY specs force the root to this size whatever its layout params ask for.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** The titles of the rows the sheet's list shows. */
internal fun MapActivity.rows(): List<String> {
    val list = window.decorView.layOut().findViewById<RecyclerView>(R.id.rvListResults)
    // Reads tvTitle of each child, so it gives only the rows laid out on screen, not the whole
    // adapter.
    return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }
}

/** Waits until the sheet's list shows exactly [titles]. */
internal fun MapActivity.awaitRows(vararg titles: String) {
    // The failure message includes the last rows read, to show what the list held at timeout.
    awaitUntil({ "rows ${titles.toList()}, last ${rows()}" }) { rows() == titles.toList() }
}
