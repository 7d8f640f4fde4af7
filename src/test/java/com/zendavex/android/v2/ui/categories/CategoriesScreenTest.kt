/*
 * Drives CategoriesActivity under Robolectric against BackendStandIn, either opened directly with
 * a list of CategoryModel items in its intent or reached from MapActivity's category button. Each
 * test reads the list as row texts, taps views inside rows by position, and reads back which items
 * the result intent marks checked, under the same extra key the screen was opened with. The first
 * test then hands that result to the map and checks the chips, markers and list the map redraws.
 * start must run before any screen opens, and stop ends the screens, stops the backend and clears
 * the location property.
 */
package com.zendavex.android.v2.ui.categories

import com.zendavex.android.v2.ui.openScreen
import com.zendavex.android.v2.ui.endScreens
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendavex.android.R
import com.zendavex.android.v2.data.model.categories.CategoryModel
import com.zendavex.android.v2.data.model.cluster.MarkerClusterItem
import com.zendavex.android.v2.model.menu.LabelKind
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
import standin.backend.BackendStandIn
import standin.maps.StandInMap

/** The categories screen, opened from the map's category button, and its list's rules. */
@RunWith(RobolectricTestRunner::class)
class CategoriesScreenTest {
    /**
     * A new backend for each test, started in start and stopped in stop, so no test reads
     * another's server state.
     */
    private lateinit var backend: BackendStandIn

    @Before fun start() { backend = BackendStandIn.start() }
    @After fun stop() {
        endScreens()
        backend.stop()
        // Only the first test sets this property; clearing it keeps a later test from opening with
        // its location.
        System.clearProperty("standin.location")
    }

    /**
     * Opens the screen with exactly the given items, in order, under the extra key the screen also
     * uses for its result; with no arguments the list is empty.
     */
    private fun open(vararg categories: CategoryModel) = openScreen(CategoriesActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CategoriesActivity::class.java)
            .putParcelableArrayListExtra("extra.categories.items", arrayListOf(*categories)))

    /**
     * A TAG item; fromAutocomplete marks it as ticked by autocomplete, which the screen counts as
     * checked until the user taps it.
     */
    private fun tag(id: Long, name: String, fromAutocomplete: Boolean = false) =
        CategoryModel(id, name, LabelKind.TAG, null, false, fromAutocomplete)

    /**
     * Row texts in display order, titles and tags alike; a tag row reads like "[x] Shelter 1",
     * tick first and count last.
     */
    private fun CategoriesActivity.rows() = findViewById<RecyclerView>(R.id.rvCategories).visibleRowTexts()

    /**
     * The row index is a child index, so it is the on-screen position, which matches the list
     * position only while the first row is at the top.
     */
    private fun CategoriesActivity.tap(row: Int, view: Int) =
        findViewById<RecyclerView>(R.id.rvCategories).getChildAt(row).findViewById<View>(view).performClick()

    /**
     * The !! fails the test when the screen set no result list; otherwise it gives the names of
     * the checked items only.
     */
    private fun Activity.checked() = shadowOf(this).resultIntent
        .getParcelableArrayListExtra<CategoryModel>("extra.categories.items")!!.filter { it.isChecked }.map { it.name }

    @Test fun chosenTagsComeBackToTheMapWhichShowsTheirChipsSpotsAndList() {
        // The map needs a fix and the permission so it loads listings around the device; the
        // category counts are taken for that area.
        System.setProperty("standin.location", "51.0447,-114.0719")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val map = openScreen(MapActivity::class.java)
        // Only markers not yet removed and tagged with a MarkerClusterItem count, so the user
        // marker and replaced markers drop out.
        val markers = { StandInMap.last().markers().filter { !it.removed() }.mapNotNull { it.tag() as? MarkerClusterItem } }
        runLooperUntil { markers().isNotEmpty() && map.findViewById<RecyclerView>(R.id.rvListResults).visibleRowTexts().isNotEmpty() }
        map.findViewById<View>(R.id.ivImageCategory).performClick()
        // The map starts the screen for a result; opening it from that same intent hands it the
        // map's own category list and counts.
        val opened = shadowOf(map).nextStartedActivityForResult
        val screen = openScreen(CategoriesActivity::class.java, opened.intent)
        // Counts are the listings of each tag in the map's area; Crisis has none there.
        assertEquals(listOf("Basic needs Select all", "[ ] Shelter 1", "[ ] Food 2", "Support Select all", "[ ] Employment 1",
            "[ ] Crisis 0"), screen.rows())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.clNoDataContainer).visibility)

        // Row 1 is Shelter and row 2 is Food; Food is tapped twice, so it ends unchecked and only
        // Shelter is ticked.
        screen.tap(1, R.id.clCategoryContainer)
        screen.tap(2, R.id.clCategoryContainer)
        screen.tap(2, R.id.clCategoryContainer)
        assertEquals(listOf("[x] Shelter 1", "[ ] Food 2"), screen.rows().subList(1, 3))
        screen.findViewById<View>(R.id.tvDone).performClick()
        assertEquals(listOf("Shelter"), screen.checked())

        // Delivers the screen's result to the map as if the screen had finished with RESULT_OK.
        shadowOf(map).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        val list = { map.findViewById<RecyclerView>(R.id.rvListResults).visibleRowTexts().map { it.substringBefore(" Location") } }
        // Waits until the list holds only the shelter's listing and every marker stands alone,
        // zoomFactor 0.
        runLooperUntil { list() == listOf("Bow River Shelter") && markers().all { it.zoomFactor == 0 } }
        assertEquals(listOf("Unselect all", "Shelter", "More tags"), map.findViewById<RecyclerView>(R.id.rvCategories).visibleRowTexts())
        // Each remaining marker holds a single spot, 101 and 105, rather than a cluster.
        assertEquals(listOf(listOf(101L), listOf(105L)), markers().filter { it.zoomFactor == 0 }.map { it.id })
        assertEquals(listOf("Bow River Shelter"), list())
    }

    @Test fun withNoCategoriesTheNoDataPanelShowsAndBackReturnsNone() {
        // With no items the no-data panel shows instead of the list.
        val screen = open()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.clNoDataContainer).visibility)
        // Back still sets RESULT_OK, with an empty result list rather than a cancel.
        screen.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(emptyList<String>(), screen.checked())
    }

    @Test fun aTitleSelectsAndUnselectsItsOwnTagsAndATapDropsTheAutocompleteTick() {
        val title = CategoryModel(1, "Basic needs", LabelKind.TITLE)
        // Two titles, each followed by its own tags; Shelter starts ticked by autocomplete.
        val screen = open(title, tag(11, "Shelter", fromAutocomplete = true), tag(21, "Food"),
            CategoryModel(2, "Support", LabelKind.TITLE), tag(31, "Employment"))
        assertEquals(listOf("Basic needs Select all", "[x] Shelter 0", "[ ] Food 0"), screen.rows().subList(0, 3))
        // Ticking Food makes every Basic needs tag checked, Shelter by autocomplete, so the title
        // switches to Unselect all.
        screen.tap(2, R.id.clCategoryContainer)
        // A tag ticked by autocomplete counts as checked.
        assertEquals("Basic needs Unselect all", screen.rows()[0])
        // A tap drops the autocomplete tick: the box then follows the tap alone.
        screen.tap(1, R.id.clCategoryContainer)
        // Once tapped, Shelter's box follows the taps alone, so one tap leaves it unticked and the
        // title goes back to Select all.
        assertEquals(listOf("Basic needs Select all", "[ ] Shelter 0", "[x] Food 0"), screen.rows().subList(0, 3))

        // The title's select icon ticks only the tags under that title; Employment, under Support,
        // stays unticked.
        screen.tap(0, R.id.ivSelect)
        assertEquals(listOf("Basic needs Unselect all", "[x] Shelter 0", "[x] Food 0", "Support Select all", "[ ] Employment 0"), screen.rows())
        screen.tap(0, R.id.ivUnselect)
        assertEquals(listOf("Basic needs Select all", "[ ] Shelter 0", "[ ] Food 0"), screen.rows().subList(0, 3))
        // Everything was unselected, so Done returns no checked names.
        screen.findViewById<View>(R.id.tvDone).performClick()
        assertEquals(emptyList<String>(), screen.checked())
    }
}
