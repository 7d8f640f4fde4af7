/*
 * Shared helpers for the spot screen tests. They launch activities from intents, open the details
 * and map screens with the extras a real caller sends, tap list rows and capture the intent
 * started for a result, and hand a finished child's result back to its parent. Because the backend
 * answers off the main thread, waitUntil alternates idling the main looper with checking a
 * condition. rows and texts read what is on screen by forcing a layout and walking the visible
 * views, and closeScreens resets the process-wide database and location property between tests.
 */
package com.zendavex.android.v2.ui.spot

import com.zendavex.android.v2.ui.openScreen
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendavex.android.R
import com.zendavex.android.v2.data.local.cache.AppDatabase
import com.zendavex.android.v2.ui.map.MapActivity
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (the backend answers on other threads); fails after 10 s. */
internal fun waitUntil(done: () -> Boolean) {
    // A wall-clock deadline, so a condition that never holds fails after 10 s instead of hanging
    // the test.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        // Idling first delivers results already posted to the main looper before the condition is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > deadline) throw AssertionError("waited 10 s in vain")
        // The short sleep gives background threads time to post their answers.
        Thread.sleep(10)
    }
}

/** Creates, starts and resumes the screen that an intent names, as the system does. */
@Suppress("UNCHECKED_CAST")
internal fun <T : Activity> launch(intent: Intent): T =
    openScreen(Class.forName(intent.component!!.className) as Class<T>, intent)

/** The details of a spot, opened with the extras a row of the map screen's list sends (MapActivity.createSpotAdapter). */
internal fun openDetails(id: Int, name: String): SpotDetailsActivity = launch(
    Intent(RuntimeEnvironment.getApplication(), SpotDetailsActivity::class.java)
        .putExtra("extra.spot.details.id", id).putExtra("extra.spot.details.geoPoint", "51.0447,-114.0719")
        .putExtra("extra.spot.details.name", name).putExtra("extra.favourites.position", 0)
        .putExtra("extra.spot.tags", longArrayOf(21)).putExtra("extra.user.lat", "51.0447").putExtra("extra.user.lon", "-114.0719"))

/** The map screen as a user in Calgary opens it, once its list of places is there. */
internal fun openMap(): MapActivity {
    // Cleared again in closeScreens.
    System.setProperty("standin.location", "51.0447,-114.0719")
    // Location permission is granted up front, so the map does not stop to ask for it.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    return openScreen(MapActivity::class.java).also { map -> waitUntil { map.rows(R.id.rvListResults).isNotEmpty() } }
}

/** Taps the row showing [text] in a list; the intent that the tap starts for a result, checked for [requestCode]. */
internal fun Activity.tapRow(list: Int, text: String, requestCode: Int = 4817): Intent {
    // The first row whose visible texts include text is tapped; if none matches, first throws
    // NoSuchElementException.
    rows(list).first { text in it.texts() }.performClick()
    return shadowOf(this).nextStartedActivityForResult.also { assertEquals(requestCode, it.requestCode) }.intent
}

/** Hands this finished screen's result to [parent], which started it with [request], as the system does. */
internal fun Activity.returnTo(parent: Activity, request: Intent) {
    // Only a finishing screen has a result to hand over, so this catches a return made too early.
    assertEquals(true, isFinishing)
    shadowOf(parent).receiveResult(request, shadowOf(this).resultCode, shadowOf(this).resultIntent)
}

/** A list's row views, after laying it out tall enough for all of them. */
internal fun Activity.rows(list: Int): List<View> = findViewById<RecyclerView>(list).run {
    // An exact 8000-pixel height lets the RecyclerView lay out all the rows at once, so childCount
    // covers the whole list and not just a screenful.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 8000)
    (0 until childCount).map { getChildAt(it) }
}

/** The texts of the shown text views in a view. */
internal fun View.texts(): List<String> = when {
    // Hidden views and their children contribute nothing, so only text a user could see is
    // returned.
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

internal fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Ends what the screens leave behind: the favourites database and the map's device position. */
internal fun closeScreens() {
    // The cached instance is closed and cleared, so the next test gets a new database.
    AppDatabase.getInstance()?.close()
    AppDatabase.setInstance(null)
    System.clearProperty("standin.location")
}
