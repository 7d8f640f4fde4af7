/*
 * Checks the map screen's bottom sheet: the tabs, the results title and count, the sort menu's
 * queries and which sorts it offers, how the sheet rises and falls, and the telemetry posted for
 * searches. Every test opens the map from Splash and waits for the listing rows the backend
 * returns. The private extensions then act as the user would: they switch tabs through the bottom
 * navigation, pick sort items, tick tags on the categories screen and send its result back, and
 * submit phrases. A sort menu must be read after its tab has been selected, because the menu
 * follows the tab shown.
 */
package com.zendavex.android.v2.ui.map

import com.zendavex.android.v2.ui.endScreens
import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zendavex.android.R
import com.zendavex.android.v2.data.model.categories.CategoryModel
import com.zendavex.android.v2.util.helpers.CustomBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn
import standin.maps.StandInMap

/** The map screen's result sheet: its tabs, the count and title, the sort menu, and search tracking. */
@RunWith(RobolectricTestRunner::class)
class MapSheetTest {
    /**
     * Started with the test instance, so each test gets a running backend; stopped after the
     * screens end.
     */
    private val backend = BackendStandIn.start()

    @After fun stop() {
        endScreens()
        backend.stop()
        closeMapScreen()
    }

    @Test fun tabsPageFromTheServerWithTheirCountAndTitle() {
        val map = openMapFromSplash()
        map.awaitRows("Bow River Shelter", "Downtown Food Bank", "Youth Job Program")
        // The title carries the count in parentheses, and the count text is singular or plural ("1
        // result" against "3 results").
        assertEquals("Results(3)" to "3 results", map.titleAndCount())
        map.tab(R.id.bottomNavigationBenefits)
        map.awaitRows("Housing Benefit", "Food Allowance")
        assertEquals("Results(2)" to "2 results", map.titleAndCount())
        map.tab(R.id.bottomNavigationPhonelines)
        map.awaitRows("Calgary Crisis Line")
        assertEquals("Results(1)" to "1 result", map.titleAndCount())
    }

    @Test fun sortMenuQueriesAgainWithItsOrderAndDirection() {
        val map = openMapFromSplash()
        map.awaitRows("Bow River Shelter", "Downtown Food Bank", "Youth Job Program")
        // performIdentifierAction runs the item as if it were tapped; each sort makes a new query,
        // and the rows come back in the server's new order.
        map.sortMenu(R.id.bottomNavigationListings).performIdentifierAction(R.id.sortAlphabeticalFromZ, 0)
        map.awaitRows("Youth Job Program", "Downtown Food Bank", "Bow River Shelter")
        map.sortMenu(R.id.bottomNavigationListings).performIdentifierAction(R.id.sortRating, 0)
        map.awaitRows("Bow River Shelter", "Youth Job Program", "Downtown Food Bank")
        map.sortMenu(R.id.bottomNavigationListings).performIdentifierAction(R.id.sortDistance, 0)
        map.awaitRows("Downtown Food Bank", "Youth Job Program", "Bow River Shelter")
        map.sortMenu(R.id.bottomNavigationListings).performIdentifierAction(R.id.sortAlphabeticalFromA, 0)
        map.awaitRows("Bow River Shelter", "Downtown Food Bank", "Youth Job Program")

        // Ticked tags (Shelter, Food) filter the list; tag matching puts the spot with both first.
        map.tickTags(11, 21)
        // With Shelter (11) and Food (21) ticked, Youth Job Program drops out of the list.
        map.awaitRows("Bow River Shelter", "Downtown Food Bank")
        map.sortMenu(R.id.bottomNavigationListings).performIdentifierAction(R.id.sortAlphabeticalFromZ, 0)
        map.awaitRows("Downtown Food Bank", "Bow River Shelter")
        map.sortMenu(R.id.bottomNavigationListings).performIdentifierAction(R.id.sortTagsMatching, 0)
        map.awaitRows("Bow River Shelter", "Downtown Food Bank")

        // The benefits tab sorts on its own: A to Z puts Food Allowance before Housing Benefit,
        // the reverse of its order shown in the first test.
        map.sortMenu(R.id.bottomNavigationBenefits).performIdentifierAction(R.id.sortAlphabeticalFromA, 0)
        map.awaitRows("Food Allowance", "Housing Benefit")
    }

    @Test fun sortsOfferedFollowTheTabTheLocationAndTheTickedTags() {
        // Opened with no location, so Distance is disabled, and with nothing ticked Tags matched
        // is too.
        val map = openMapFromSplash(location = null)
        // name, visible, enabled of each sort, in the menu's order
        val offered = { menu: Menu -> (0 until menu.size()).map { menu.getItem(it) }
            .map { "${it.title}${if (it.isVisible) "" else " hidden"}${if (it.isEnabled) "" else " off"}" } }
        assertEquals(listOf("Name A to Z", "Name Z to A", "Distance off", "Rating", "Tags matched off"),
            offered(map.sortMenu(R.id.bottomNavigationListings)))

        // A map click gives a point and ticking Food (21) gives a tag, after which Distance and
        // Tags matched are both enabled on the listings tab.
        StandInMap.last().clickMap(LatLng(51.0447, -114.0719))
        map.tickTags(21)
        assertEquals(listOf("Name A to Z", "Name Z to A", "Distance", "Rating", "Tags matched"),
            offered(map.sortMenu(R.id.bottomNavigationListings)))
        // The phonelines tab hides Distance but keeps the other sorts.
        assertEquals(listOf("Name A to Z", "Name Z to A", "Distance hidden", "Rating", "Tags matched"),
            offered(map.sortMenu(R.id.bottomNavigationPhonelines)))
        // The favourites tab hides every sort.
        assertEquals(listOf("Name A to Z hidden", "Name Z to A hidden", "Distance hidden", "Rating hidden",
            "Tags matched hidden"), offered(map.sortMenu(R.id.bottomNavigationFavourites)))
    }

    @Test fun sheetRisesWithResultsFallsWithoutAndKeepsTheStateTheUserPicked() {
        val map = openMapFromSplash()
        val sheet = CustomBehavior.from(map.findViewById(R.id.bottom_sheet_layout))
        // State 6 is the one the failure message calls half-expanded; the sheet takes it once
        // results arrive.
        awaitUntil({ "half-expanded sheet, state ${sheet.state}" }) { sheet.state == 6 }
        // A camera over an area with no spots empties the list, and the sheet falls to state 4,
        // which the message calls collapsed.
        StandInMap.last().dragTo(LatLng(45.0, -100.0), 10f)
        awaitUntil({ "collapsed sheet, state ${sheet.state}" }) { map.rows().isEmpty() && sheet.state == 4 }
        StandInMap.last().dragTo(LatLng(51.0447, -114.0719), 10f)
        // Back over Calgary, three rows return and the sheet rises to 6 again.
        awaitUntil({ "half-expanded sheet, state ${sheet.state}" }) { map.rows().size == 3 && sheet.state == 6 }

        // Tapping the show-list text sets a state the user chose; switching tabs and reloading
        // must keep it, asserted as 3.
        map.findViewById<TextView>(R.id.tvShowList).performClick()
        map.tab(R.id.bottomNavigationBenefits)
        map.awaitRows("Housing Benefit", "Food Allowance")
        assertEquals(3, sheet.state)
    }

    @Test fun searchIsTrackedOncePerNewPhrase() {
        val map = openMapFromSplash()
        map.awaitRows("Bow River Shelter", "Downtown Food Bank", "Youth Job Program")
        map.search("food")
        // Telemetry goes to the backend as POST bodies; the wait is for the first one.
        awaitUntil({ "a tracked search" }) { backend.posted("/api/cllct/search").isNotEmpty() }
        map.tab(R.id.bottomNavigationBenefits)
        map.awaitRows("Housing Benefit", "Food Allowance")
        map.search("job")
        awaitUntil({ "a second tracked search" }) { backend.posted("/api/cllct/search").size > 1 }
        // "job" ticks Employment through its synonym, and no benefit has that tag.
        val tracked = backend.posted("/api/cllct/search")
        // Pulls each body's searchText; \w+ matches only single words, which fits "food" and
        // "job".
        assertEquals(listOf("food", "job"), tracked.map { Regex("\"searchText\":\"(\\w+)\"").find(it)!!.groupValues[1] })
        // The body itself is the failure message, so a mismatch shows what was posted; the
        // benefits tab found nothing for "job", and its tag list holds 31.
        assertTrue(tracked[1], tracked[1].contains("\"resultsCount\":0,\"searchText\":\"job\",\"tags\":[31]"))
    }

    private fun MapActivity.tab(id: Int) {
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = id
    }

    /** The sort menu, as shown over the list of the [tab] the user picks. */
    private fun MapActivity.sortMenu(tab: Int): Menu {
        tab(tab)
        val menu = findViewById<Toolbar>(R.id.toolbarListResult).menu
        // The toolbar menu fills only after the tab switch is handled, so an empty menu is waited
        // out.
        awaitUntil({ "the sort menu" }) { menu.size() > 0 }
        return menu
    }

    private fun MapActivity.titleAndCount() =
        supportActionBar!!.title.toString() to findViewById<TextView>(R.id.tvShowListCount).text.toString()

    /** Ticks tags on the categories screen the tags button opens, and comes back with Done. */
    private fun MapActivity.tickTags(vararg ids: Long) {
        // The tags button shows only after categories have loaded; clicking earlier would start no
        // screen.
        awaitUntil({ "the tags button" }) { findViewById<TextView>(R.id.ivImageCategory).isShown }
        findViewById<TextView>(R.id.ivImageCategory).performClick()
        // The intent the click started carries the categories as a parcelable list under
        // "extra.categories.items".
        val categoriesScreen = shadowOf(this).nextStartedActivityForResult.intent
        val categories = categoriesScreen.getParcelableArrayListExtra<CategoryModel>("extra.categories.items")!!
        // Ticks the chosen ids in the list read from that intent, then returns that list with
        // RESULT_OK, as the categories screen does on Done.
        categories.filter { it.id in ids }.forEach { it.isChecked = true }
        shadowOf(this).receiveResult(categoriesScreen, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("extra.categories.items", categories))
    }

    /** Types the phrase into the search field and submits it with the keyboard's Done. */
    private fun MapActivity.search(phrase: String) {
        val field = findViewById<EditText>(R.id.svPlacesMap)
        field.setText(phrase)
        // Done is what submits the phrase; setText alone only drives autocomplete.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }
}
