/*
 * Forces three failure paths of the map screen and checks what the user sees for each. A port is
 * bound on loopback and released at once, giving an address where nothing listens; it serves as
 * the backend URL for the maintenance dialog and as the network check's port for the snackbar. The
 * update dialog is brought on by telling BackendStandIn to mark an API version deprecated. Each
 * test waits with awaitUntil, up to 10 s, because the answers come from network threads.
 */
package com.zendavex.android.v2.ui.map

import com.zendavex.android.v2.ui.endScreens
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zendavex.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn
import java.net.InetAddress
import java.net.ServerSocket

/** What the map screen tells the user: the server is down, the app is too old, the connection is lost. */
@RunWith(RobolectricTestRunner::class)
class MapMessagesTest {
    private val backend = BackendStandIn.start()
    /**
     * Binding port 0 picks a free port; use closes the socket at once, so connections to that port
     * find nothing listening.
     */
    private val closedPort = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }

    @After fun stop() {
        endScreens()
        backend.stop()
        closeMapScreen()
    }

    @Test fun unreachableServerShowsTheMaintenanceDialogThatItsButtonCloses() {
        // Set before the map opens, so the start-up's calls go to the closed port.
        System.setProperty("zendavex.backend.url", "http://127.0.0.1:$closedPort/")
        openMapFromSplash()
        awaitUntil({ "the maintenance dialog" }) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // However many calls fail during start-up, only one dialog is shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        dialog.findViewById<View>(R.id.btn_dismiss_dialog).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test fun deprecatedApiVersionShowsTheUpdateDialog() {
        // Given before the map opens, so the start-up's calls already see the deprecation.
        backend.deprecate("4.0")
        val map = openMapFromSplash()
        awaitUntil({ "the update dialog" }) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(map.getString(R.string.dialog_app_is_spot_supporting_version_api),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(map).nextStartedActivity
        assertEquals("market://details?id=com.zendavex.android", store.dataString)
        // Exactly NEW_TASK, with no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.flags)
    }

    @Test fun failedNetworkCheckShowsTheLostConnectionSnackbar() {
        val map = openMapFromSplash()
        // Set after the map has opened, so start-up succeeds and only the search typed next meets
        // the failing check.
        System.setProperty("zendavex.network.check.port", closedPort.toString())
        map.findViewById<EditText>(R.id.svPlacesMap).setText("f")
        // The snackbar is looked up under rootContainer, where the screen attaches it, by its
        // text.
        awaitUntil({ "the lost-connection snackbar" }) {
            map.findViewById<ViewGroup>(R.id.rootContainer)
                .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "No internet connection"
        }
    }
}
