/*
 * Sets up the map screen the way a user reaches it and gives the other map tests shared helpers to
 * wait and read the screen. Building a MapScreenUser starts BackendStandIn, grants fine location
 * and sets a Calgary fix. open() then runs Splash, opens the map with the intent Splash started
 * and settles. stop() undoes all of this, screens first. The top-level helpers all poll on the
 * paused main looper: waitFor advances it in 50 ms steps until a condition holds, settle first
 * runs the screen's 1 s refresh and then waits for the marker spinner to hide, and rows and texts
 * read laid-out lists as strings.
 */
package com.zendavex.android.v2.ui.map

import com.zendavex.android.v2.ui.openScreen
import com.zendavex.android.v2.ui.endScreens
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendavex.android.R
import com.zendavex.android.v2.data.local.cache.AppDatabase
import com.zendavex.android.v2.data.model.cluster.MarkerClusterItem
import com.zendavex.android.v2.ui.splash.SplashActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn
import standin.maps.StandInMap
import standin.maps.StandInMarker
import java.time.Duration

/**
 * The map screen as a user meets it: the backend stand-in, the location permission granted and a
 * device fix in Calgary; the app opened from the launcher or a link, Splash starting the map.
 */
internal class MapScreenUser {
    /**
     * Started at construction, so the server answers from the first screen on; stopped in stop().
     */
    private val backend = BackendStandIn.start()

    init {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The device fix, given as "latitude,longitude" through a system property, is cleared in
        // stop() so it cannot leak into other tests.
        System.setProperty("standin.location", "51.0447,-114.0719")
    }

    fun stop() {
        // Screens end before the backend stops, and the AppDatabase singleton is closed and unset
        // last so the next test builds a new one.
        endScreens()
        backend.stop()
        System.clearProperty("standin.location")
        AppDatabase.getInstance()?.close()
        AppDatabase.setInstance(null)
    }

    /** Opens the app (from a link when given) and waits until the categories and the first markers have come. */
    fun open(link: String? = null): MapActivity {
        // A MAIN intent for a launcher start, or a VIEW intent that carries the link so Splash can
        // pass it on.
        val start = if (link == null) Intent(Intent.ACTION_MAIN) else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val splash = openScreen(SplashActivity::class.java, start)
        // Splash hands on only after its timed delay; 600 ms of looper time lets that fire and
        // record the intent it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The map is opened with the exact intent Splash started, so any link data it carries
        // reaches the map.
        val activity = openScreen(MapActivity::class.java, shadowOf(splash).nextStartedActivity)
        val categoryButton = activity.findViewById<View>(R.id.ivImageCategory)
        // The categories button shows only after categories load; together with the first markers
        // this marks a usable screen.
        settle(activity) { categoryButton.visibility == View.VISIBLE && spotMarkers().isNotEmpty() }
        return activity
    }
}

/**
 * The newest StandInMap; the !! fails fast if no map was created yet.
 */
internal fun map(): StandInMap = StandInMap.last()!!

/** The markers of spots and clusters (the user's own marker has no tag). */
internal fun spotMarkers(): List<StandInMarker> = map().markers().filter { it.tag() is MarkerClusterItem }

/**
 * The cast throws on the user's own marker, which has no tag, so use this only on spotMarkers().
 */
internal val StandInMarker.item get() = tag() as MarkerClusterItem

/** Runs the clock past the screen's 1 s refresh, then waits for the last marker load and [until]. */
internal fun settle(activity: MapActivity, until: () -> Boolean = { true }) {
    // 1100 ms passes the 1 s refresh, so the reload it schedules has started before the spinner is
    // checked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    // [until] is checked only once the spinner is hidden, so a condition that already held before
    // the last load cannot pass too early.
    waitFor { activity.findViewById<View>(R.id.pbMarkersLoading).visibility != View.VISIBLE && until() }
}

/** Lets the clock and the network run until [until] holds; fails after 30 s (loaded machines are slow). */
internal fun waitFor(until: () -> Boolean) {
    // A wall-clock deadline, not looper time: the network runs on real threads.
    val deadline = System.currentTimeMillis() + 30_000
    while (!until()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("the screen did not get there in 30 s")
        // The sleep gives background network threads real time; the 50 ms idle then moves the
        // paused main looper so posted callbacks and delays run. Each pass therefore advances the
        // screen's clock by 50 ms.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

/** The rows a list shows once laid out. */
internal fun RecyclerView.rows(): List<View> {
    // Without a window a RecyclerView has no size and makes no rows; measuring and laying it out
    // at a fixed 1080 by 4000 makes it create the rows that fit.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    // Only rows that are laid out count, not the adapter's item count.
    return (0 until childCount).map { getChildAt(it) }
}

/** The texts a view shows, its children's joined by " | ". */
internal fun View.texts(): String = when (this) {
    is TextView -> if (visibility == View.VISIBLE) text.toString() else ""
    is ViewGroup -> (0 until childCount).map { getChildAt(it).texts() }.filter { it.isNotEmpty() }.joinToString(" | ")
    else -> ""
}
