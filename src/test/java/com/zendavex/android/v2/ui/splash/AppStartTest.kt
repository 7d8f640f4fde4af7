/*
 * Covers the app's start from Splash through to MapActivity. A launcher start, a link start and a
 * quick-exit relaunch each run through Splash. intentFor builds each start intent the way the
 * system would, from the launch intent or through the manifest's filters. splash runs Splash's 600
 * ms and returns the intent it started. pendingNavigation creates the map without starting it and
 * reads the deep link target the view model holds. A final check resolves every Koin definition.
 */
package com.zendavex.android.v2.ui.splash

import com.zendavex.android.v2.ui.openScreen
import com.zendavex.android.v2.ui.screen
import com.zendavex.android.v2.ui.endScreens
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.R
import com.zendavex.android.v2.ui.map.MapActivity
import com.zendavex.android.v2.ui.map.MapViewModel
import com.zendavex.android.v2.ui.splash.DeepLinkParser.DeepLinkTarget
import com.zendavex.android.v2.util.helpers.SearchHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.annotation.KoinInternal
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendStandIn
import java.util.concurrent.TimeUnit.MILLISECONDS

/** The start, as a user meets it: the launcher or a link opens Splash, which hands on to the map screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn

    @Before fun start() {
        backend = BackendStandIn.start()
        // Location is granted up front so neither Splash nor the map stops on a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After fun stop() {
        endScreens()
        backend.stop()
    }

    /** The launcher's intent, or a browser's VIEW intent resolved through the manifest's filters. */
    private fun intentFor(link: String?): Intent {
        // Asked of the package manager, so the manifest's launcher entry is what gets opened.
        if (link == null) return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // The !! fails if no activity's filter claims the link.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        return view.setClassName(target.packageName, target.name)
    }

    /** Runs Splash for its 600 ms and returns it with the intent it started. */
    private fun splash(intent: Intent): Pair<Activity, Intent> {
        val splash = openScreen(SplashActivity::class.java, intent)
        ShadowLooper.idleMainLooper(600, MILLISECONDS)
        return splash to shadowOf(splash).nextStartedActivity
    }

    /** The map screen's pending navigation, read before the map is ready and takes it. */
    private fun pendingNavigation(link: String): DeepLinkTarget? {
        // Only create() runs: the map is not ready yet, so the deep link is still pending.
        val map = screen(MapActivity::class.java, splash(intentFor(link)).second).create().get()
        return map.getViewModel<MapViewModel>().getDeepLink()
    }

    @Test fun launcherOpensTheMapAndSplashFinishes() {
        val splash = openScreen(SplashActivity::class.java, intentFor(null))
        // Nothing starts before the delay has passed.
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(600, MILLISECONDS)
        val started = shadowOf(splash).nextStartedActivity
        assertEquals(MapActivity::class.java.name, started.component!!.className)
        // Splash finishes as it hands on, so back does not return to it.
        assertTrue(splash.isFinishing)
        val map = openScreen(MapActivity::class.java, started)
        ShadowLooper.idleMainLooper()
        assertFalse(map.isFinishing)
        val leftEarly = openScreen(SplashActivity::class.java, intentFor(null))
        ShadowLooper.idleMainLooper(300, MILLISECONDS)
        // Back at 300 ms, before the delay ends, leaves the start untaken: nothing is started
        // after the remaining 300 ms.
        leftEarly.onBackPressed()
        ShadowLooper.idleMainLooper(300, MILLISECONDS)
        assertNull(shadowOf(leftEarly).nextStartedActivity)
    }

    @Test fun spotLinkReachesTheMapWithItsId() {
        assertEquals(DeepLinkTarget.OpenSpot(101L, null), pendingNavigation("https://search.vendor.example/spots/101"))
    }

    @Test fun listingsLinkReachesTheMapWithItsPointAndTags() {
        // The "x" in the tags is dropped, which leaves 11 and 21.
        assertEquals(DeepLinkTarget.LocateToMap(LatLng(51.0447, -114.0719), listOf(11, 21)),
            pendingNavigation("https://search.vendor.example/search/listings?viewCenter=51.0447,-114.0719&tags=11,x,21"))
    }

    @Test fun linkWithNeitherOpensThePlainMap() {
        // Tags without a viewCenter give no target at all.
        assertNull(pendingNavigation("https://search.vendor.example/search/listings?tags=11"))
    }

    @Test fun quickExitRelaunchesSplashWhichOpensSettingsAndEndsTheTask() {
        val map = openScreen(MapActivity::class.java, splash(intentFor(null)).second)
        map.findViewById<View>(R.id.btnForceClose).performClick()
        val relaunch = shadowOf(map).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, relaunch.component!!.className)
        // The relaunch carries the force-close flag that changes Splash's behaviour.
        assertTrue(relaunch.getBooleanExtra("extra.force.close", false))
        assertTrue(map.isFinishing)
        val (splash, started) = splash(relaunch)
        // With that flag Splash opens system Settings and finishes, and starts nothing more.
        assertEquals(Settings.ACTION_SETTINGS, started.action)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @OptIn(KoinInternal::class)
    @Test fun everyKoinBindingResolves() {
        val koin = GlobalContext.get()
        // Definitions from every scope, not just the root scope.
        val definitions = koin.scopeRegistry.scopeDefinitions.values.flatMap { it.definitions }
        // Checks that the list is not empty, and so that the loop below really tests something.
        assertTrue(definitions.any { it.primaryType == SearchHelper::class })
        for (definition in definitions) {
            // Each definition is resolved by its type and qualifier, and any missing dependency
            // throws here.
            assertTrue(definition.primaryType.isInstance(koin.get(definition.primaryType, definition.qualifier, null)))
        }
    }
}
