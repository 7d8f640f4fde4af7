/*
 * Drives the related-spot list screen under Robolectric against a BackendStandIn that each test
 * starts before and stops after. showMore waits for the details screen's show-more button, taps it
 * and returns the intent that was started for a result, and launch then opens that intent as the
 * list screen. The tests check three things: the list holds the rows handed over plus those paged
 * in from the server; an unreachable server brings up a dialog its own button closes; and a row's
 * show-on-map result travels back through details and list to the map.
 */
package com.zendavex.android.v2.ui.spot

import com.zendavex.android.v2.ui.endScreens
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.R
import com.zendavex.android.v2.api.unreachableClient
import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn
import standin.maps.StandInMap

/** The full list of a spot's related spots, opened by "show more" on its details. */
@RunWith(RobolectricTestRunner::class)
class RelatedSpotListActivityTest {
    private lateinit var backend: BackendStandIn
    /**
     * The five related-spot names in the order the list shows them once paging is done; the first
     * three are the ones the details screen shows.
     */
    private val all = listOf("Winter Heating Benefit", "Downtown Food Bank", "Housing Benefit", "Food Allowance", "River Valley Shelter")

    @Before fun start() { backend = BackendStandIn.start() }
    /**
     * Order matters: screens are ended before the backend stops, and closeScreens then drops the
     * favourites database instance and the location property so the next test does not inherit
     * them.
     */
    @After fun stop() { endScreens(); backend.stop(); closeScreens() }

    /** Taps "show more" on the details; the intent it starts for a result. */
    private fun showMore(details: SpotDetailsActivity): Intent {
        // The button's visibility is polled because loading answers on other threads.
        waitUntil { details.findViewById<View>(R.id.btnShowMore).visibility == View.VISIBLE }
        details.findViewById<View>(R.id.btnShowMore).performClick()
        // Fails unless the details screen started the list with request code 4817, the same code
        // tapRow checks by default.
        return shadowOf(details).nextStartedActivityForResult.also { assertEquals(4817, it.requestCode) }.intent
    }

    /**
     * Reads each laid-out row's description text, giving the names in display order for comparison
     * with all.
     */
    private fun names(list: RelatedSpotListActivity) =
        list.rows(R.id.rvSimilarSpotsList).map { it.findViewById<TextView>(R.id.tvSpotDescription).text.toString() }

    @Test fun showMorePagesTheRelatedSpotsFromTheServer() {
        val list = launch<RelatedSpotListActivity>(showMore(openDetails(101, "Bow River Shelter")))
        assertEquals("Organizations with this listing", list.supportActionBar!!.title)
        // The first three come from the details; the server pages in the other two.
        waitUntil { names(list) == all }
    }

    @Test fun anUnreachableServerShowsTheMaintenanceDialogThatItsButtonCloses() {
        // Called before launch, so the screen is built while the client cannot reach the server.
        unreachableClient()
        // Only three of the five spots are passed in, while spot.count says 5, so the remaining
        // rows need a page from the server.
        val first = arrayListOf(RelatedSpot(106, "Food Allowance", 4, null), RelatedSpot(102, "Downtown Food Bank", 1, null),
            RelatedSpot(201, "River Valley Shelter", 1, null))
        val list = launch<RelatedSpotListActivity>(Intent(RuntimeEnvironment.getApplication(), RelatedSpotListActivity::class.java)
            .putExtra("spot.count", 5).putExtra("spot.id", 101L).putParcelableArrayListExtra("spot.list", first))
        // The rows past the first three ask the server for their page.
        waitUntil { list.rows(R.id.rvSimilarSpotsList).isNotEmpty() && ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog's own dismiss button must close it; the latest dialog is read again after the
        // click to check it is no longer showing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dismiss_dialog).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test fun rowOpensDetailsWhoseShowOnMapReachesTheMap() {
        val map = openMap()
        val toDetails = map.tapRow(R.id.rvListResults, "Bow River Shelter")
        val details = launch<SpotDetailsActivity>(toDetails)
        val toList = showMore(details)
        val list = launch<RelatedSpotListActivity>(toList)
        waitUntil { names(list) == all }

        val toSpot = list.tapRow(R.id.rvSimilarSpotsList, "River Valley Shelter")
        // The row opened from the list carries the spot's id and name, the same geoPoint string
        // the details got, and the user position copied from the intent the map first sent to the
        // details.
        assertEquals(listOf(201, "River Valley Shelter", "51.0447,-114.0719", toDetails.getStringExtra("extra.user.lat"), toDetails.getStringExtra("extra.user.lon")),
            with(toSpot) { listOf(getIntExtra("extra.spot.details.id", 0), getStringExtra("extra.spot.details.name"),
                getStringExtra("extra.spot.details.geoPoint"), getStringExtra("extra.user.lat"), getStringExtra("extra.user.lon")) })
        val spot = launch<SpotDetailsActivity>(toSpot)
        waitUntil { spot.text(R.id.tvSpotName) == "River Valley Shelter" }
        spot.findViewById<View>(R.id.tvShowSpotOnMap).performClick()

        // Each screen closes and hands the spot on, down to the map, which then shows it.
        spot.returnTo(list, toSpot)
        // Each returnTo asserts the child is finishing, then feeds its result to the parent with
        // the request that started it; this runs innermost first, so each parent finishes in turn
        // and passes the result on.
        list.returnTo(details, toList)
        details.returnTo(map, toDetails)
        // The map's camera is polled until it reaches the expected target, since the map loads the
        // spot after the last result arrives.
        waitUntil { StandInMap.last().camera().target == LatLng(53.54, -113.5) }
    }
}
