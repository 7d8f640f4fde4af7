/*
 * Opens the spot details, review and map screens against the backend started per test and performs
 * the user's taps. It then checks the bodies the backend received on the analytics batch path and
 * on the interaction and search paths. posted waits until a path holds at least the given number
 * of bodies, so each call also orders the test after that many posts. event is the shared prefix
 * of every analytics event hit; its cid is read from AppPreferences on first use. Teardown ends
 * the opened screens before stopping the backend, then clears the fused-location position
 * property.
 */
package com.zendavex.android.v2.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebSettings
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.zendavex.android.R
import com.zendavex.android.v2.data.model.categories.CategoryModel
import com.zendavex.android.v2.model.menu.LabelKind
import com.zendavex.android.v2.preferences.AppPreferences
import com.zendavex.android.v2.ui.map.MapActivity
import com.zendavex.android.v2.ui.spot.SpotDetailsActivity
import com.zendavex.android.v2.ui.spot.review.SpotReviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn
import standin.location.ShadowFusedLocationProviderClient

/** What the screens report: analytics hits to the analytics host, telemetry to the backend. */
@RunWith(RobolectricTestRunner::class)
class ScreenAnalyticsTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn
    private val cid by lazy { AppPreferences(context).userCid }
    /**
     * Every event hit begins with this prefix, so a test appends the action name and its custom
     * dimensions after ea=.
     */
    private val event by lazy { "&v=1&tid=UA-000000000-0&t=event&cid=$cid&ec=spotAct&ea=" }

    @Before fun start() { backend = BackendStandIn.start() }
    /**
     * Screens end first, so their work has stopped before the backend goes away.
     */
    @After fun stop() { endScreens(); backend.stop(); System.clearProperty(ShadowFusedLocationProviderClient.POSITION) }

    /** Runs the main looper until [done] holds; the network answers on other threads. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            // The deadline is checked before each idle, so done is tested at least once before a
            // timeout.
            if (System.currentTimeMillis() > deadline) throw AssertionError("no $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The bodies posted to [path], once there are [count]. */
    private fun posted(path: String, count: Int): List<String> {
        // The failure message is built once, before waiting, so on a timeout it shows the bodies
        // present when the wait began.
        waitFor("$count posts to $path: ${backend.posted(path)}") { backend.posted(path).size >= count }
        // May hold more than count bodies; tests index into it by position.
        return backend.posted(path)
    }

    @Test fun spotScreenReportsViewVisitAndContactTaps() {
        // The extras MapActivity sends, with the tags the user had picked.
        val intent = Intent(context, SpotDetailsActivity::class.java)
            .putExtra(SpotDetailsActivity.SPOT_ID_EXTRA, 101)
            .putExtra("extra.spot.details.geoPoint", "51.045,-114.06")
            .putExtra("extra.spot.details.name", "Bow River Shelter")
            .putExtra("extra.spot.tags", longArrayOf(11, 31))
            .putExtra("extra.user.lat", "51.045").putExtra("extra.user.lon", "-114.06")
        val activity = openScreen(SpotDetailsActivity::class.java, intent)
        // Opening sends a pageview and a uniqueVisit event in either order, so they are compared
        // as a set. cd8 and cd9 carry the user position from the extras, while cd10 and cd11
        // differ from the geoPoint extra.
        assertEquals(setOf("&v=1&tid=UA-000000000-0&t=pageview&dp=%2FspotDetails&cid=$cid&cd1=101",
            "${event}uniqueVisit&cd1=101&cd8=51.045&cd9=-114.06&cd10=51.0478&cd11=-114.0593&cd14=$cid"),
            posted("/batch", 2).toSet())
        // The opening interaction must be in before the first tap, so its type 0 stays first in
        // the list checked at the end.
        posted("/api/cllct/interaction", 1)

        activity.findViewById<TextView>(R.id.tvPhone).performClick()
        // Index 2, then 3 and 4 below, checks that each tap's hit came after the earlier ones.
        assertEquals("${event}clickPhone&cd1=101", posted("/batch", 3)[2])
        posted("/api/cllct/interaction", 2)
        activity.findViewById<TextView>(R.id.tvEmail).performClick()
        assertEquals("${event}clickEmail&cd1=101", posted("/batch", 4)[3])
        posted("/api/cllct/interaction", 3)
        activity.findViewById<TextView>(R.id.tvLink).performClick()
        assertEquals("${event}clickUrl&cd1=101", posted("/batch", 5)[4])
        // All five hits carry the platform's default WebView user agent.
        assertEquals(List(5) { WebSettings.getDefaultUserAgent(context) }, backend.userAgents("/batch"))

        // Opening sends interaction type 0, then call 3, e-mail 1, website 2; only the picked tags
        // that the spot has.
        assertEquals(listOf(0, 3, 1, 2).map {
            """{"spotId":101,"spotPosition":"51.0478,-114.0593","tags":[11],"type":$it,"userKey":"$cid","userPosition":"51.045,-114.06"}"""
        }, posted("/api/cllct/interaction", 4))
    }

    @Test fun reviewScreenReportsRateAndReview() {
        val intent = Intent(context, SpotReviewActivity::class.java)
            .putExtra("review.id", 101L).putExtra("extra.spot.details.name", "Bow River Shelter")
        val activity = openScreen(SpotReviewActivity::class.java, intent)
        activity.findViewById<RatingBar>(R.id.pbRate).rating = 4f
        activity.findViewById<EditText>(R.id.etReviewDescription).setText("Warm and clean")
        activity.findViewById<Button>(R.id.btnSendFeedback).performClick()
        // The rating 4 reaches the rate hit as cd3=4; the review hit carries only the spot id, not
        // the text.
        assertEquals(listOf("${event}sendRate&cd1=101&cd3=4", "${event}sendReview&cd1=101"), posted("/batch", 2))
    }

    @Test fun mapSearchIsReported() {
        // The property gives the fused-location shadow its fix, and the grant lets the map ask for
        // it. The search body's point equals this value.
        System.setProperty(ShadowFusedLocationProviderClient.POSITION, "51.0447,-114.0719")
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = openScreen(MapActivity::class.java)
        waitFor("categories") { activity.findViewById<View>(R.id.pbCategoriesLoading).visibility == View.INVISIBLE }

        // The user ticks Shelter on the categories screen, then searches "meal", a synonym of Food.
        activity.findViewById<View>(R.id.ivImageCategory).performClick()
        // The categories screen is started for a result and never created. The test edits the
        // items its intent carries and returns them as that screen would.
        val categories = shadowOf(activity).nextStartedActivityForResult.intent
        val items = categories.getParcelableArrayListExtra<CategoryModel>("extra.categories.items")!!
        // Every item is set, so only id 11 of kind TAG stays ticked and no earlier choice carries
        // over.
        items.forEach { it.isChecked = it.id == 11L && it.type == LabelKind.TAG }
        shadowOf(activity).receiveResult(categories, Activity.RESULT_OK, Intent().putExtra("extra.categories.items", items))
        // One listing in view has Shelter: 101.
        waitFor("the Shelter list") { activity.findViewById<TextView>(R.id.tvShowListCount).text.startsWith("1 ") }
        val field = activity.findViewById<EditText>(R.id.svPlacesMap)
        field.setText("meal")
        shadowOf(Looper.getMainLooper()).idle() // the frames between typing and the keyboard's Done
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The search ticks Food too; 101 and 102 match.
        assertEquals("""{"culture":"en","point":"51.0447,-114.0719","resultsCount":2,"searchText":"meal","tags":[11,21]}""",
            posted("/api/cllct/search", 1)[0])
    }
}
