/*
 * Drives BulletinActivity against the backend started per test. A city is typed and submitted with
 * the keyboard's Done, and runLooperUntil waits for the list page, the empty placeholder or the
 * lost-connection snackbar. The ViewFlipper's displayed child tells the pages apart: 0 holds the
 * search form and its placeholder, and 1 the list. shown reads a view's visibility. The first test
 * opens the board from the intent the map's button started, and teardown ends every screen before
 * stopping the backend.
 */
package com.zendavex.android.v2.ui.bulletin

import com.zendavex.android.v2.ui.openScreen
import com.zendavex.android.v2.ui.screen
import com.zendavex.android.v2.ui.endScreens
import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.zendavex.android.R
import com.zendavex.android.v2.api.unreachableClient
import com.zendavex.android.v2.autocomplete.BulletinAdapter
import com.zendavex.android.v2.ui.map.MapActivity
import com.zendavex.android.v2.ui.visibleRowTexts
import com.zendavex.android.v2.ui.runLooperUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn

/** The bulletin board, opened from the map's bulletin button: a city's bulletins and their sources. */
@RunWith(RobolectricTestRunner::class)
class BulletinScreenTest {
    private lateinit var backend: BackendStandIn

    @Before fun start() { backend = BackendStandIn.start() }
    @After fun stop() {
        endScreens()
        backend.stop()
    }

    /**
     * The text is set first, then Done is sent to the same field, which starts the search.
     */
    private fun BulletinActivity.search(city: String) {
        findViewById<EditText>(R.id.svBulletinCitySearch).setText(city)
        findViewById<EditText>(R.id.svBulletinCitySearch).onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    private fun BulletinActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun BulletinActivity.page() = findViewById<ViewFlipper>(R.id.vfBulletin).displayedChild

    @Test fun aCityTypedOnTheBoardListsItsBulletinsAndARowOpensItsPdf() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val map = openScreen(MapActivity::class.java)
        map.findViewById<View>(R.id.fabBulletin).performClick()
        // screen instead of openScreen keeps the controller, which recreate needs at the end.
        val board = screen(BulletinActivity::class.java, shadowOf(map).nextStartedActivity).setup()
        assertEquals("Bulletin board", board.get().supportActionBar!!.title)

        // The input is lowercase; the title later shows it capitalised.
        board.get().search("calgary")
        val list = board.get().findViewById<RecyclerView>(R.id.rvBulletinList)
        runLooperUntil { board.get().page() == 1 }
        // Each row reads as title, description and date joined by spaces. The second bulletin has
        // no description, so its row shows none.
        assertEquals(listOf("Cold weather alert Extra shelter beds open tonight. 10 Jan 2021", "Food bank hours 12 Jan 2021"), list.visibleRowTexts())
        // The holder of the row without a description, reused for the first bulletin, shows its description.
        val reused = list.getChildViewHolder(list.getChildAt(1)) as BulletinAdapter.BulletinViewHolder
        (list.adapter as BulletinAdapter).onBindViewHolder(reused, 0)
        assertEquals(View.VISIBLE, reused.itemView.findViewById<View>(R.id.tvItemBulletinDescription).visibility)
        // The input is cleared on submit; the title keeps the city.
        assertEquals("", board.get().findViewById<EditText>(R.id.svBulletinCitySearch).text.toString())
        assertEquals("Calgary", board.get().findViewById<TextView>(R.id.tvBulletinCity).text)

        list.getChildAt(0).findViewById<View>(R.id.clBulletinContainer).performClick()
        // No activity resolves the PDF view intent, so the tap shows a toast and starts nothing.
        assertEquals("No app to open PDF files is installed.", ShadowToast.getTextOfLatestToast())
        val pdf = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("https://news.example.org/calgary-cold.pdf"), "application/pdf")
        // Registering a viewer for the same data and type makes the next tap start a chooser that
        // wraps that intent.
        shadowOf(board.get().packageManager).addResolveInfoForIntent(pdf,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "Viewer" } })
        list.getChildAt(0).findViewById<View>(R.id.clBulletinContainer).performClick()
        val chooser = shadowOf(board.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val viewIntent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(pdf.data to pdf.type, viewIntent.data to viewIntent.type)

        // A new screen (e.g. after rotation) keeps the list but not the city: the generic title.
        board.recreate()
        assertEquals("Bulletins", board.get().findViewById<TextView>(R.id.tvBulletinCity).text)
    }

    @Test fun aCityWithoutBulletinsShowsThePlaceholderUntilSearchAgain() {
        val board = openScreen(BulletinActivity::class.java)
        board.search("Red Deer")
        // Red Deer has no bulletins: the placeholder takes the form's place on page 0.
        runLooperUntil { board.shown(R.id.llNoPdfPlaceholder) }
        assertEquals(listOf(true, false, false, 0), listOf(board.shown(R.id.llNoPdfPlaceholder),
            board.shown(R.id.cvBulletinCitySearch), board.shown(R.id.btnConfirmSearch), board.page()))
        // Search again hides the placeholder and brings the form and its button back.
        board.findViewById<View>(R.id.btnSearchAgain).performClick()
        assertEquals(listOf(false, true, true), listOf(board.shown(R.id.llNoPdfPlaceholder),
            board.shown(R.id.cvBulletinCitySearch), board.shown(R.id.btnConfirmSearch)))
    }

    @Test fun anUnreachableServerBringsBackTheFormWithTheLostConnectionSnackbar() {
        // Called before the board opens, for its effect alone: the board's later requests cannot
        // reach the server.
        unreachableClient()
        val board = openScreen(BulletinActivity::class.java)
        board.search("Calgary")
        // Looked up on every call, since the snackbar's text view exists only once the snackbar is
        // shown; it is null until then.
        val snackbarText = { board.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        runLooperUntil { snackbarText() != null }
        assertEquals("No internet connection", snackbarText()?.text)
        // The form is back on page 0, so the user can retry.
        assertEquals(listOf(true, true, 0), listOf(board.shown(R.id.cvBulletinCitySearch), board.shown(R.id.btnConfirmSearch), board.page()))
    }
}
