/*
 * Exercises PermissionsHelper and the Peko requests it builds on, under Robolectric. ask starts a
 * request coroutine on the main dispatcher and idles the main looper so Peko starts its
 * PekoActivity. It then builds that activity from the recorded intent, reads the permission
 * request it made, and lets the test's lambda answer as the user. A final idle lets the coroutine
 * resume with its outcome. The shown-rationale flag in AppPreferences and the shadow package
 * manager's rationale setting together decide how answers become statuses. The helper and the
 * tests share that same AppPreferences.
 */
package com.zendavex.android.v2.permissions

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import com.caldetia.peko.Peko
import com.caldetia.peko.PekoActivity
import com.caldetia.peko.PermissionResult
import com.zendavex.android.v2.preferences.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The runtime permission: Peko's requester screen asks the system, the helper turns answers into status. */
@RunWith(RobolectricTestRunner::class)
class PermissionsHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = AppPreferences(app)
    private val helper = PermissionsHelper(preferences)
    /**
     * A real resumed activity, since both the helper and Peko take an Activity to check and
     * request from.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Runs what is queued on the main looper, where Dispatchers.Main coroutines and activity
     * starts land under Robolectric.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Only the fine location permission is set; coarse location keeps the shadow's default.
     */
    private fun systemOffersRationale(offers: Boolean) =
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, offers)

    /**
     * Starts [request] on the main dispatcher, lets Peko's screen come up and ask the system, and
     * has [answer] play the user; returns what the system was asked for and the request's outcome.
     */
    private fun <T> ask(request: suspend () -> T, answer: (PekoActivity, Array<String>, Int) -> Unit): Pair<List<String>, T> {
        var outcome: T? = null
        // The coroutine suspends inside the request until an answer arrives. The idle lets it run
        // up to that point and start Peko's screen.
        CoroutineScope(Dispatchers.Main).launch { outcome = request() }
        idle()
        // Robolectric records the start but creates nothing, so the PekoActivity is built by hand
        // from the recorded intent.
        val peko = Robolectric.buildActivity(PekoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idle()
        // The shadow holds the last requestPermissions call: the permissions actually asked and
        // the code the answer must carry back.
        val asked = shadowOf(peko).lastRequestedPermission
        answer(peko, asked.requestedPermissions, asked.requestCode)
        idle()
        // Every answer, a cancel included, must close Peko's screen.
        assertTrue(peko.isFinishing)
        // outcome!! throws if the coroutine has not finished by the last idle.
        return asked.requestedPermissions.toList() to outcome!!
    }

    /**
     * The results line up with the asked permissions by index.
     */
    private fun answering(vararg results: Int) = { peko: PekoActivity, permissions: Array<String>, code: Int ->
        peko.onRequestPermissionsResult(code, permissions, results)
    }

    @Test fun statusIsGrantedPermanentlyDeclinedOrNotAsked() {
        // 0 when nothing is granted and no rationale was shown.
        assertEquals(0, helper.checkPermissionStatus(activity, ACCESS_FINE_LOCATION))
        // Declined for good: a rationale was shown once, and the system no longer offers one.
        preferences.setShowedPermissionRationale(true)
        assertEquals(1, helper.checkPermissionStatus(activity, ACCESS_FINE_LOCATION))
        systemOffersRationale(true)
        // A rationale the system offers again brings the status back to 0, even with the flag set.
        assertEquals(0, helper.checkPermissionStatus(activity, ACCESS_FINE_LOCATION))
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // A grant gives 2 whatever the flag and the rationale say.
        assertEquals(2, helper.checkPermissionStatus(activity, ACCESS_FINE_LOCATION))
    }

    @Test fun pekoAsksOnlyForWhatIsMissingAndReportsEachAnswer() {
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION)
        val both = suspend { Peko.requestPermissionsAsync(activity, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION) }

        val (asked, granted) = ask(both, answering(PERMISSION_GRANTED))
        // Coarse location was already granted, so the system is asked only for fine. Granted still
        // lists both.
        assertEquals(listOf(ACCESS_FINE_LOCATION), asked)
        assertEquals(setOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), (granted as PermissionResult.Granted).grantedPermissions.toSet())

        // A denial with no rationale offered counts as permanent.
        assertTrue(ask(both, answering(PERMISSION_DENIED)).second is PermissionResult.Denied.DeniedPermanently)
        systemOffersRationale(true)
        val denied = ask(both, answering(PERMISSION_DENIED)).second
        // With a rationale offered, the same refusal is JustDenied and lists only the fine
        // permission.
        assertEquals(listOf(ACCESS_FINE_LOCATION), (denied as PermissionResult.Denied.JustDenied).deniedPermissions.toList())
        // The screen closes before the user answers (Robolectric's back press skips the screen's finish).
        assertEquals(PermissionResult.Cancelled, ask(both) { peko, _, _ -> peko.finish() }.second)
        // After a cancel Peko holds no pending request, so a new one can start.
        assertFalse(Peko.isRequestInProgress())
    }

    @Test fun onlyAGrantCountsAsGranted() {
        val fine = suspend { helper.requestNeededPermissions(activity, arrayOf(ACCESS_FINE_LOCATION)) }
        // The user backs out of the system's dialog: the request comes back with no results.
        assertFalse(ask(fine) { peko, _, code -> peko.onRequestPermissionsResult(code, emptyArray(), IntArray(0)) }.second)
        // A refusal the system would explain again is remembered as a shown rationale.
        systemOffersRationale(true)
        // A refusal with the rationale offered sets the flag that checkPermissionStatus later
        // reads.
        assertFalse(ask(fine, answering(PERMISSION_DENIED)).second)
        assertTrue(preferences.isShowedPermissionRationale())
        assertTrue(ask(fine, answering(PERMISSION_GRANTED)).second)
    }
}
