/*
 * Opens the map from the splash screen against BackendStandIn and checks the navigation drawer and
 * the language dialog. Each drawer item is reached by opening the drawer with the menu icon, and
 * the intent the activity starts next is reduced to its action, data and email extra so one string
 * comparison checks it. The language test picks a row in the dialog's list and checks the stored
 * preferences and the restart into SplashActivity. stop ends the screens, stops the backend and
 * then runs closeMapScreen, which clears the location property and the database.
 */
package com.zendavex.android.v2.ui.map

import com.zendavex.android.v2.ui.endScreens
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendavex.android.R
import com.zendavex.android.v2.preferences.AppPreferences
import com.zendavex.android.v2.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn

/** The map screen's drawer: its header, its items and the language dialog. */
@RunWith(RobolectricTestRunner::class)
class MapDrawerTest {
    /**
     * Started as each test instance is built, so the backend runs before openMapFromSplash.
     */
    private val backend = BackendStandIn.start()

    @After fun stop() {
        endScreens()
        backend.stop()
        closeMapScreen()
    }

    @Test fun drawerItemsOpenTheirPagesAndApps() {
        // Stored before the map opens, so the drawer header reads English.
        AppPreferences(RuntimeEnvironment.getApplication()).userLanguage = "English"
        val map = openMapFromSplash()
        assertEquals("English" to "Version 2.8", map.findViewById<TextView>(R.id.tvLanguage).text.toString() to
            map.findViewById<TextView>(R.id.tvAppVersion).text.toString())
        // Opens the drawer, clicks the item, waits for the drawer to close and returns the next
        // started intent as one string, or null when nothing was started; a missing email extra
        // prints as null inside the string.
        val opened = { item: Int ->
            map.findViewById<View>(R.id.ivMenu).performClick()
            awaitUntil({ "the drawer open" }) { map.isDrawerOpen() }
            map.findViewById<View>(item).performClick()
            awaitUntil({ "the drawer closed" }) { !map.isDrawerOpen() }
            shadowOf(map).nextStartedActivity?.let { "${it.action} ${it.data} ${it.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList()}" }
        }
        // About starts no activity; it shows a dialog, dismissed here so the next click reaches
        // the drawer.
        assertEquals(null, opened(R.id.tvAbout))
        assertEquals(map.getString(R.string.info_about_app),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals("android.intent.action.VIEW https://search.vendor.example/terms-of-service null", opened(R.id.tvTermsOfService))
        assertEquals("android.intent.action.VIEW https://search.vendor.example/privacy-policy null", opened(R.id.tvPrivacyPolicy))
        assertEquals("android.intent.action.SENDTO mailto: [support@zendavex.example]", opened(R.id.tvEmailSupport))
        assertEquals("android.intent.action.VIEW market://details?id=com.zendavex.android null", opened(R.id.tvRateUs))
        assertEquals("android.intent.action.DIAL tel:911 null", opened(R.id.btnEmergencyCall))
    }

    @Test fun languageDialogStoresTheChoiceAndRestartsTheApp() {
        val map = openMapFromSplash()
        map.findViewById<View>(R.id.rlLanguage).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's window is laid out by hand first, or its list would have no child rows to
        // click.
        val languages = dialog.window!!.decorView.layOut().findViewById<RecyclerView>(R.id.rvLanguages)
        languages.getChildAt(1).findViewById<View>(R.id.rlLanguageContainer).performClick()

        val preferences = AppPreferences(map)
        // Both the display name and the code are stored from the one row tapped.
        assertEquals("Chinese" to "zh-Hant", preferences.userLanguage to preferences.userCode)
        assertFalse(dialog.isShowing)
        val restart = shadowOf(map).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // Only the two flags are masked out, so any other flag the restart carries does not fail
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP,
            restart.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        // The map finishes as it restarts the app, so its screen is not left behind the new
        // splash.
        assertTrue(map.isFinishing)
    }
}
