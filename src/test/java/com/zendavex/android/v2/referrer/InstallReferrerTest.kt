/*
 * Checks that the app's start connects to the install-referrer service until one connection
 * succeeds, and records that success in AppPreferences.isCheckInstallReferrer.
 * ShadowInstallReferrerClient answers from the REFERRER system property and counts connections.
 * Tests set the property, restart the app, and compare the counts and the lines logged under the
 * InstallReferrerManager tag. The property is cleared after each test, since system properties
 * outlive a test.
 */
package com.zendavex.android.v2.referrer

import android.os.Looper
import com.zendavex.android.v2.preferences.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.referrer.ShadowInstallReferrerClient

/** The install-referrer check that the app's start runs once per install. */
@RunWith(RobolectricTestRunner::class)
class InstallReferrerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = AppPreferences(app)

    @After fun clear() { System.clearProperty(ShadowInstallReferrerClient.REFERRER) }

    /** Starts the app again, as after the process was ended, and lets the service answer. */
    private fun restart() {
        // onTerminate then onCreate reruns the application's start on the same instance; the idle
        // lets the queued service answer arrive.
        app.onTerminate()
        app.onCreate()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun logged() = ShadowLog.getLogsForTag("InstallReferrerManager").map { it.msg }

    @Test fun firstStartReadsTheReferrerAndTheNextDoesNotConnect() {
        System.setProperty(ShadowInstallReferrerClient.REFERRER, "utm_source=shelter-poster&utm_medium=qr")
        restart()
        assertEquals(true, preferences.isCheckInstallReferrer)
        assertEquals("ReferrerUrl: utm_source=shelter-poster&utm_medium=qr", logged().last())
        // Taken before the second start; an equal count afterwards shows no new connection once
        // the flag is set.
        val connections = ShadowInstallReferrerClient.connections()
        restart()
        assertEquals(connections, ShadowInstallReferrerClient.connections())
    }

    @Test fun unavailableServiceLeavesTheFlagUnset() {
        // The test's start met no referrer setting: the service answered SERVICE_UNAVAILABLE.
        shadowOf(Looper.getMainLooper()).idle()
        // Only the start Robolectric made for this test has connected so far.
        assertEquals(1, ShadowInstallReferrerClient.connections())
        assertEquals(false, preferences.isCheckInstallReferrer)
        assertEquals(listOf("Connection couldn't be established."), logged())
        // So the next start tries again.
        restart()
        assertEquals(2, ShadowInstallReferrerClient.connections())
    }
}
