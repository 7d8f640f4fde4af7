/*
 * Drives the map screen's search through MapScreenUser: each test opens the app with user.open(),
 * types or submits text in the search field, then waits on the autocomplete list, the markers or
 * the chip row. Typing fills the field and waits for rows in rvSearch. Submitting also sends the
 * keyboard's Done action, and only that path filters markers and the list and ticks categories.
 * Asserts run only after settle or waitFor has moved the main looper and let the network answer,
 * because results arrive asynchronously. The @After stop ends the screens and the backend so that
 * each test starts fresh.
 */
package com.zendavex.android.v2.ui.map

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.R
import com.zendavex.android.v2.ui.categories.CategoriesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map's search: autocomplete rows, a submitted phrase, the X, and the chip row of ticked categories. */
@RunWith(RobolectricTestRunner::class)
class MapScreenSearchTest {
    /**
     * Built with the test instance, so the backend, the location permission and the Calgary fix
     * are in place before any open() call.
     */
    private val user = MapScreenUser()

    @After fun stop() = user.stop()

    private fun MapActivity.field(): EditText = findViewById(R.id.svPlacesMap)

    /**
     * Each chip's visible texts joined by " | ", in row order; as the last test uses it, the first
     * row clears all and the last row opens the categories screen, and ticked categories sit
     * between them.
     */
    private fun MapActivity.chips(): List<String> = findViewById<RecyclerView>(R.id.rvCategories).rows().map { it.texts() }

    /** Types the text and waits for the autocomplete rows. */
    private fun MapActivity.type(text: String): List<View> {
        field().setText(text)
        val list = findViewById<RecyclerView>(R.id.rvSearch)
        // Autocomplete rows come only after the view model's debounce and the network answer, so
        // this polls rather than reading once.
        waitFor { list.rows().isNotEmpty() }
        assertEquals(View.VISIBLE, list.visibility)
        return list.rows()
    }

    private fun MapActivity.submit(text: String) {
        field().setText(text)
        field().onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    @Test fun typingShowsContextSpotAndAddressRows() {
        // Expected rows: a context row ("housing"), a divider that shows no text and so yields "",
        // spot rows as "name | address", a second divider and an address row.
        val rows = user.open().type("ing")
        assertEquals(listOf("housing", "", "Housing Benefit | 300 10 St NW, Calgary", "Winter Heating Benefit | 9 Whyte Ave, Edmonton",
            "", "400 Manning Dr, Edmonton"), rows.map { it.texts() })
    }

    @Test fun anAddressRowMovesTheCameraToItsBounds() {
        val activity = user.open()
        activity.type("edmonton").single { it.texts() == "Edmonton, Alberta, Canada" }.performClick()
        // The markers present at opening have ids in the 100s (101 to 105 in these tests), so
        // requiring every first id above 200 waits out the load that follows the camera move.
        settle(activity) { spotMarkers().isNotEmpty() && spotMarkers().all { it.item.id[0] > 200 } }
        val visible = map().googleMap().projection.visibleRegion.latLngBounds
        // Edmonton's bounds, whole, and its spots.
        assertTrue(visible.contains(LatLng(53.39, -113.71)) && visible.contains(LatLng(53.72, -113.27)))
    }

    @Test fun aSpotRowShowsItsCard() {
        val activity = user.open()
        // startsWith, because a spot row's text also carries " | " and its address.
        activity.type("ing").single { it.texts().startsWith("Winter Heating Benefit") }.performClick()
        val pager = activity.findViewById<View>(R.id.viewPager)
        // The card pager shows only once the spot has loaded, so both its visibility and its text
        // are polled.
        waitFor { pager.visibility == View.VISIBLE && pager.texts().contains("Winter Heating Benefit") }
    }

    @Test fun aSubmittedPhraseFiltersMarkersAndListAndTicksTheCategoriesItsSynonymsName() {
        val activity = user.open()
        activity.submit("Housing Benefit")
        val count = activity.findViewById<TextView>(R.id.tvShowListCount)
        // "housing" is a synonym of Shelter. Shelter alone would also show Bow River Shelter, on the
        // map and in the list of listings; the phrase leaves Housing Benefit, a benefit.
        settle(activity) { activity.chips().size == 3 && count.text.startsWith("0 ") }
        assertEquals("Shelter", activity.chips()[1])
        // Of the markers only Housing Benefit (105) is left.
        assertEquals(listOf(listOf(105L)), spotMarkers().map { it.item.id })
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvListResults).rows().size)
    }

    @Test fun theXClearsThePhraseAndTheMarkersComeBack() {
        val activity = user.open()
        // Captured before filtering, so the cleared state can be compared with the full marker
        // set.
        val all = spotMarkers().map { it.item.id }
        activity.submit("youth")
        // "youth" leaves only spot 103.
        settle(activity) { spotMarkers().map { it.item.id } == listOf(listOf(103L)) }
        activity.findViewById<View>(R.id.imageMapClose).performClick()
        settle(activity) { spotMarkers().map { it.item.id } == all }
        assertEquals("", activity.field().text.toString())
        // The X hides as INVISIBLE rather than GONE once the phrase is empty, so the layout keeps
        // its place.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.imageMapClose).visibility)
    }

    @Test fun theChipRowRemovesOneClearsAllAndOpensTheCategoriesScreen() {
        val activity = user.open()
        activity.submit("a bed or a meal")
        // "a bed or a meal" ticks two categories through their synonyms, so the row holds
        // clear-all, Shelter, Food and the categories row.
        settle(activity) { activity.chips().size == 4 }
        val chips = activity.findViewById<RecyclerView>(R.id.rvCategories)
        assertEquals(listOf("Shelter", "Food"), activity.chips().subList(1, 3))
        // Row 1 is Shelter; its close icon removes only that chip, which leaves Food at index 1.
        chips.rows()[1].findViewById<View>(R.id.ivCloseCategory).performClick()
        settle(activity) { activity.chips().size == 3 }
        assertEquals("Food", activity.chips()[1])
        // The last row opens CategoriesActivity for a result; the request code is checked as it
        // stands.
        chips.rows().last().performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CategoriesActivity::class.java.name, started.intent.component?.className)
        assertEquals(2345, started.requestCode)
        // The first row clears every ticked category, so the whole chip row empties.
        chips.rows().first().performClick()
        settle(activity) { activity.chips().isEmpty() }
    }
}
