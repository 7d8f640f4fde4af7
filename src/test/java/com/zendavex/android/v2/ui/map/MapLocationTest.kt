/*
 * Tests how MapActivity gets the device's location, with ShadowFusedLocationProviderClient and
 * ShadowSettingsClient steered by system properties: POSITION gives the fix and SETTINGS the
 * outcome of the settings check. Each test opens the activity directly and then reads the camera
 * of the latest StandInMap, the untagged user marker and, through reflection, the activity's
 * MapViewModel. It covers a granted permission, a refusal on PekoActivity's screen, and a settings
 * dialog cancelled and then accepted. Results arrive on network threads, so await idles the main
 * looper and polls until a condition holds.
 */
package com.zendavex.android.v2.ui.map

import com.zendavex.android.v2.ui.openScreen
import com.zendavex.android.v2.ui.endScreens
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caldetia.peko.PekoActivity
import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.R
import com.zendavex.android.v2.autocomplete.spotpager.SpotListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn
import standin.location.ShadowFusedLocationProviderClient.POSITION
import standin.location.ShadowSettingsClient.SETTINGS
import standin.maps.StandInMap

/** The map screen's location job: permission, settings check and fix, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MapLocationTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn
    private val calgary = LatLng(51.0447, -114.0719)
    private val edmonton = LatLng(53.5461, -113.4938)
    /**
     * Where the camera goes when no location can be had, as the deny and cancel tests expect.
     */
    private val defaultLocation = LatLng(51.0453, -114.0536)

    @Before fun start() {
        backend = BackendStandIn.start()
    }

    @After fun stop() {
        endScreens()
        backend.stop()
        System.clearProperty(POSITION)
        // Both are cleared so a test's fix or settings outcome does not carry into the next test.
        System.clearProperty(SETTINGS)
    }

    /**
     * Sets the fix the location client reports from then on, as "lat,lon"; tests change it between
     * opening and clicking.
     */
    private fun at(position: LatLng) = System.setProperty(POSITION, "${position.latitude},${position.longitude}")

    /**
     * Idles once after opening, so work already queued on the main looper has run before the
     * asserts.
     */
    private fun open(): MapActivity = openScreen(MapActivity::class.java).also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (answers come on OkHttp threads); fails after 10 s. */
    private fun <T> await(what: () -> T, done: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            // Returns the value that met done, so the caller can assert on it; what is read again
            // for the failure message.
            what().let { if (done(it)) return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("still ${what()}")
            Thread.sleep(10)
        }
    }

    private fun cameraTarget() = StandInMap.last().camera().target

    /**
     * The user marker is the one without a tag; spot markers carry their cluster item as tag.
     */
    private fun userMarkers() = StandInMap.last().markers().filter { !it.removed() && it.tag() == null }.map { it.position() }

    /**
     * Flattens each marker's id list, so a cluster contributes all of its spot ids.
     */
    private fun markerIds(activity: MapActivity) = activity.mapViewModel().getMarkers().value.orEmpty().flatMap { it.id }

    /** The ids of the listed spots, each with its distance from the point the list was asked with. */
    private fun listed(activity: MapActivity): List<Pair<Int, Long?>> {
        val list = activity.findViewById<RecyclerView>(R.id.rvListResults)
        return (list.adapter as SpotListAdapter).currentList.orEmpty().map { it.id to it.distance }
    }

    /**
     * Calls the activity's getMapViewModel by reflection, made accessible first, since the test
     * cannot call it directly.
     */
    private fun MapActivity.mapViewModel(): MapViewModel =
        MapActivity::class.java.getDeclaredMethod("getMapViewModel").also { it.isAccessible = true }.invoke(this) as MapViewModel

    @Test fun myLocationWithThePermissionCentresMarksAndReloadsAroundTheDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        at(calgary)
        val activity = open()
        assertEquals(calgary, cameraTarget())
        // The fix moves to Edmonton before the click, so the camera can only end there if the
        // button fetches the fix again.
        at(edmonton)
        activity.findViewById<View>(R.id.fabMyLocation).performClick()
        idle()
        assertEquals(edmonton, cameraTarget())
        assertEquals(edmonton, activity.mapViewModel().getSelectedLocation())
        // Ids above 200 are the spots seen around Edmonton in these tests; waiting until all are
        // such means the Calgary markers are gone.
        await({ markerIds(activity) }) { it.isNotEmpty() && it.all { id -> id > 200 } }
        // Redrawing the spots keeps the user marker, at the device.
        assertEquals(listOf(edmonton), userMarkers())
        // Listings (types 1, 2) near the device, with distances from it.
        val rows = await({ listed(activity) }) { it.map { row -> row.first }.toSet() == setOf(201, 204) }
        // Every row has a distance because the list was asked with the device's point.
        assertTrue(rows.all { it.second != null })
    }

    @Test fun aDeniedPermissionLeavesTheMapAtTheDefaultWithoutALocation() {
        // A fix is set but no permission granted, so the map must not use it.
        at(edmonton)
        val activity = open()
        // The permission is asked on Peko's screen; the user refuses.
        val request = shadowOf(activity).nextStartedActivity
        assertEquals(PekoActivity::class.java.name, request.component!!.className)
        val peko = openScreen(PekoActivity::class.java, request)
        idle()
        val asked = shadowOf(peko).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // Answers the request as refused; PekoActivity then finishes.
        peko.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertTrue(peko.isFinishing)
        assertEquals(defaultLocation, cameraTarget())
        // No location is stored at all, not even the default the camera shows.
        assertNull(activity.mapViewModel().getUserLocation().value)
        assertNull(activity.mapViewModel().getSelectedLocation())
        // Markers and lists still load, for the viewport and without distances; with no
        // location to keep, redrawing the spots drops the user marker.
        await({ markerIds(activity) }) { it.isNotEmpty() }
        assertEquals(emptyList<LatLng>(), userMarkers())
        assertTrue(await({ listed(activity) }) { it.isNotEmpty() }.all { it.second == null })
    }

    @Test fun theSettingsDialogCancelledFallsBackToTheDefaultAndOkFetchesAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        at(edmonton)
        // "resolution" makes the settings check ask for the system dialog, which the activity
        // starts for a result.
        System.setProperty(SETTINGS, "resolution")
        val activity = open()
        val dialog = shadowOf(activity).nextStartedActivityForResult
        assertEquals(23451, dialog.requestCode)
        assertNull(activity.mapViewModel().getUserLocation().value)

        // Cancelling the dialog moves the camera to the default and still leaves no user location.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(defaultLocation, cameraTarget())
        assertNull(activity.mapViewModel().getUserLocation().value)

        // Set before the OK result, so the check run after the dialog finds the settings satisfied
        // and the Edmonton fix is fetched.
        System.setProperty(SETTINGS, "satisfied")
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(edmonton, cameraTarget())
        await({ markerIds(activity) }) { it.isNotEmpty() && it.all { id -> id > 200 } }
        assertEquals(listOf(edmonton), userMarkers())
    }
}
