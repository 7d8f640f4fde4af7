/*
 * Drives MapActivity through MapScreenUser, opened from the launcher or from a link, and inspects
 * the markers on the latest StandInMap. Taps go through the map's clickMarker and clickMap, camera
 * moves through dragTo, and the tests check the camera, the card pager, the chip list and the
 * intents the activity starts for a result. A marker's icon is compared pixel by pixel with a
 * drawable to tell selected from enabled. Each test opens the screen through user, and stop tears
 * it down afterwards.
 */
package com.zendavex.android.v2.ui.map

import android.graphics.BitmapFactory
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.R
import com.zendavex.android.v2.ui.spot.SpotDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.maps.StandInMarker

/** The map from the launcher or a link: markers and clusters, taps on them and on the map, camera moves. */
@RunWith(RobolectricTestRunner::class)
class MapScreenMarkersTest {
    /**
     * One MapScreenUser per test instance; its stop after each test ends what open started.
     */
    private val user = MapScreenUser()

    @After fun stop() = user.stop()

    private fun MapActivity.pager(): View = findViewById(R.id.viewPager)

    /** Taps Housing Benefit, the one spot standing alone at the start, and waits for its card. */
    private fun MapActivity.tapTheLoneSpot() {
        // single fails unless exactly one spot marker has zoomFactor 0, and clickMarker must
        // report the tap as handled.
        assertTrue(map().clickMarker(spotMarkers().single { it.item.zoomFactor == 0 }))
        waitFor { pager().visibility == View.VISIBLE && pager().texts().contains("Housing Benefit") }
    }

    /**
     * Compares pixels with the decoded drawable, so a marker passes only if it shows exactly that
     * icon.
     */
    private fun StandInMarker.shows(drawable: Int) =
        icon()!!.bitmap.sameAs(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().resources, drawable))

    @Test fun theLaunchShowsMarkersAndClustersOfTheVisibleAreaAroundTheDevice() {
        user.open()
        assertEquals(LatLng(51.0447, -114.0719), map().camera().target)
        // Five spots near downtown make one cluster that splits at zoom 12; Housing Benefit stands alone.
        assertEquals(listOf(listOf(101L) to 12, listOf(105L) to 0), spotMarkers().map { it.item.id to it.item.zoomFactor })
        val visible = map().googleMap().projection.visibleRegion.latLngBounds
        // Every spot marker must lie inside the camera's visible bounds, so the load follows the
        // viewport.
        assertTrue(spotMarkers().all { visible.contains(it.position()) })
    }

    @Test fun aClusterTapZoomsInToWhereItSplits() {
        user.open()
        val cluster = spotMarkers().single { it.item.zoomFactor != 0 }
        assertTrue(map().clickMarker(cluster))
        // The cluster's split zoom, 12, becomes the camera zoom at the cluster's own position,
        // with tilt and bearing 0.
        assertEquals(CameraPosition(cluster.position(), 12f, 0f, 0f), map().camera())
    }

    @Test fun theCardOpensTheSpotsDetails() {
        val activity = user.open()
        activity.tapTheLoneSpot()
        activity.pager().findViewById<View>(R.id.cvSpot).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SpotDetailsActivity::class.java.name, started.intent.component?.className)
        assertEquals(4817, started.requestCode)
        val extras = started.intent.extras!!
        assertEquals(105, extras.getInt("extra.spot.details.id"))
        assertEquals("Housing Benefit", extras.getString("extra.spot.details.name"))
        // The spot's own point happens to equal the device fix here, so this extra and the user
        // extras below carry the same digits.
        assertEquals("51.0447,-114.0719", extras.getString("extra.spot.details.geoPoint"))
        assertEquals("51.0447" to "-114.0719", extras.getString("extra.user.lat") to extras.getString("extra.user.lon"))
    }

    @Test fun aMapTapPlacesTheUsersMarkerThereAndReloads() {
        val activity = user.open()
        val tap = LatLng(51.03, -114.09)
        map().clickMap(tap)
        // Placing the marker clears the map; the spots come back with the reload.
        settle(activity) { spotMarkers().isNotEmpty() }
        // Untagged markers are the user's; there must be exactly one, at the tapped point.
        assertEquals(listOf(tap), map().markers().filter { it.tag() == null }.map { it.position() })
    }

    @Test fun whenTheCameraComesToRestTheMarkersFollowIt() {
        val activity = user.open()
        // The wait holds until every spot id is above 200, so Calgary's markers are gone before
        // the ids are compared.
        map().dragTo(LatLng(53.5461, -113.4938), 10f)
        settle(activity) { spotMarkers().isNotEmpty() && spotMarkers().all { it.item.id[0] > 200 } }
        assertEquals(listOf(201L, 204L), spotMarkers().map { it.item.id[0] })
    }

    @Test fun aSpotLinkOpensThatSpotsDetailsOnceTheMapIsReady() {
        // The link names spot 102, and its details start with no tap once the map is ready.
        val activity = user.open("https://search.vendor.example/spots/102")
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SpotDetailsActivity::class.java.name, started.intent.component?.className)
        assertEquals(102, started.intent.getIntExtra("extra.spot.details.id", 0))
    }

    @Test fun aViewCenterLinkCentresTheMapThereWithItsTagsTicked() {
        // The link's viewCenter sets the camera and its tags parameter ticks tag 21, shown as
        // Food.
        val activity = user.open("https://search.vendor.example/search/listings?viewCenter=53.5461,-113.4938&tags=21")
        val chips = activity.findViewById<RecyclerView>(R.id.rvCategories)
        // Three chips mean Unselect all, the one ticked tag and More tags; 203 is the only spot
        // shown around that point with the tag.
        settle(activity) { chips.rows().size == 3 && spotMarkers().map { it.item.id[0] } == listOf(203L) }
        assertEquals(LatLng(53.5461, -113.4938), map().camera().target)
        assertEquals(listOf(activity.getString(R.string.option_unselect_all), "Food", activity.getString(R.string.option_more_tags)),
            chips.rows().map { it.texts() })
    }

    @Test fun aSelectedMarkerTappedAgainHidesTheCardAndTheIconsSwitchBack() {
        val activity = user.open()
        activity.tapTheLoneSpot()
        // The last marker is the one the selection drew, showing the selected icon and not the
        // enabled one.
        val selected = map().markers().last()
        assertTrue(selected.shows(R.drawable.ic_marker_selected))
        assertFalse(selected.shows(R.drawable.ic_marker_enable))
        map().clickMarker(selected)
        waitFor { activity.pager().visibility == View.GONE }
        // A second tap removes the selected marker and adds a new enabled one rather than
        // repainting it.
        assertTrue(selected.removed())
        assertTrue(map().markers().last().shows(R.drawable.ic_marker_enable))
        assertFalse(map().markers().last().item.isSelected)
    }
}
