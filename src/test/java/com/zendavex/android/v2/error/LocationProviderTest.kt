/*
 * Drives LocationProvider on Robolectric's paused main looper. The location client and the
 * settings client are shadows that read system properties. Each test sets a position or a settings
 * outcome, advances the looper's clock, and then reads what each call returned and what it saved
 * in AppPreferences. Steps within one test depend on the location saved by the steps before them.
 */
package com.zendavex.android.v2.error

import android.Manifest
import android.app.Activity
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.v2.preferences.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.location.ShadowFusedLocationProviderClient
import standin.location.ShadowFusedLocationProviderClient.POSITION
import standin.location.ShadowSettingsClient.SETTINGS
import java.time.Duration

/** Where the device position comes from, in which order, and the location-settings check. */
@RunWith(RobolectricTestRunner::class)
class LocationProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = AppPreferences(app)
    private val provider = LocationProvider(preferences)
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After fun clear() {
        // Cleared after each test, because system properties outlive it and would feed the next
        // test's shadows.
        System.clearProperty(POSITION)
        System.clearProperty(SETTINGS)
    }

    /** Starts [block] on the main dispatcher, as the view model does; the looper is driven by the test. */
    private fun <T> start(block: suspend () -> T): () -> Result<T>? {
        // Stays null while the block is suspended. Once the block ends, it becomes a Result
        // holding either the value or the thrown exception.
        var outcome: Result<T>? = null
        CoroutineScope(Dispatchers.Main).launch { outcome = runCatching { block() } }
        // Launching on Dispatchers.Main only queues the coroutine on the paused looper. idle runs
        // it until its first suspension.
        shadowOf(Looper.getMainLooper()).idle()
        // Returns a getter rather than the value, so the test can look again after moving the
        // clock.
        return { outcome }
    }

    /**
     * Advances the looper's clock by millis and runs every task due by then.
     */
    private fun after(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test fun quickTakesTheDeviceFixElseTheSavedOneElseNothingAfterASecond() {
        // Without permission the call fails at once with ApiStateException. The trailing !! would
        // also fail the test if the call were still pending.
        assertTrue(start { provider.requestLocationQuick(activity) }()!!.exceptionOrNull() is ApiStateException)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val nothing = start { provider.requestLocationQuick(activity) }
        after(999)
        // At 999 ms the call is still waiting.
        assertNull(nothing())
        after(1)
        // At 1000 ms it gives up, and answers null because nothing has been saved yet in this
        // test.
        assertNull(nothing()!!.getOrThrow())

        System.setProperty(POSITION, "53.5461,-113.4938")
        assertEquals(LatLng(53.5461, -113.4938), start { provider.requestLocationQuick(activity) }()!!.getOrThrow())
        // A fresh fix is also saved, and the next step relies on it.
        assertEquals(LatLng(53.5461, -113.4938), provider.getLastLocation())

        System.clearProperty(POSITION)
        // With no device fix, the quick call falls back to the fix saved above.
        assertEquals(LatLng(53.5461, -113.4938), start { provider.requestLocationQuick(activity) }()!!.getOrThrow())
    }

    @Test fun fullWaitsUpToFiveSecondsForOneUpdateAndSavesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = start { provider.requestLocation(activity) }
        // Three seconds in, the call is still waiting.
        after(3000)
        System.setProperty(POSITION, "51.0447,-114.0719")
        ShadowFusedLocationProviderClient.deliver()
        // deliver pushes the update, and idling for zero time runs the queued resume.
        after(0)
        assertEquals(LatLng(51.0447, -114.0719), fix()!!.getOrThrow())
        assertEquals(LatLng(51.0447, -114.0719), provider.getLastLocation())

        System.clearProperty(POSITION)
        val none = start { provider.requestLocation(activity) }
        after(5000)
        // After five seconds the call ends with null, even though a fix was saved earlier. Unlike
        // the quick call, the full one does not fall back to it.
        assertNull(none()!!.getOrThrow())
    }

    @Test fun settingsCheckAnswersFalseWhenTheSettingsMustBeChangedOrTheCheckFails() {
        // With no SETTINGS property set, the check passes.
        assertTrue(start { provider.checkLocationSettings(activity) }()!!.getOrThrow())
        System.setProperty(SETTINGS, "unavailable")
        // The unavailable outcome also answers true.
        assertTrue(start { provider.checkLocationSettings(activity) }()!!.getOrThrow())
        // The user is shown the system's dialog, whose answer comes back to the screen as 23451.
        System.setProperty(SETTINGS, "resolution")
        // The call finishes without the clock moving: it answers false and does not wait for the
        // dialog's result.
        assertFalse(start { provider.checkLocationSettings(activity) }()!!.getOrThrow())
        assertEquals(23451, shadowOf(activity).nextStartedActivityForResult.requestCode)
        // Any other failure, such as no connection, answers false too.
        System.setProperty(SETTINGS, "error")
        assertFalse(start { provider.checkLocationSettings(activity) }()!!.getOrThrow())
    }
}
