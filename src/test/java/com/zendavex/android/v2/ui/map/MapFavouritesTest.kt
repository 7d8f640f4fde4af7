/*
 * Checks that favourites made from the map screen reach the local favourites table and the
 * favourites tab. One test toggles the heart on a row of the results list and waits for the table
 * to gain and then lose that spot; the other seeds the table with outdated names, opens the
 * favourites tab and expects the rows to show the server's current names and status. stored
 * rereads the whole table on every access, so each wait compares fresh contents. stop ends the
 * screens, stops the backend and drops the database instance, so the next test opens its own.
 */
package com.zendavex.android.v2.ui.map

import com.zendavex.android.v2.ui.endScreens
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zendavex.android.v2.autocomplete.spotpager.FavoriteSpotAdapter
import com.zendavex.android.R
import com.zendavex.android.v2.data.local.cache.AppDatabase
import com.zendavex.android.v2.data.local.cache.FavoriteSpot
import com.zendavex.android.v2.data.local.cache.FavoriteSpotRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn

/** Favourites from the map screen: the heart on a list row, and the favourites tab. */
@RunWith(RobolectricTestRunner::class)
class MapFavouritesTest {
    private val backend = BackendStandIn.start()
    /**
     * A getter, so each read queries the table again; the !! fails when no database has been
     * opened.
     */
    private val stored get() = AppDatabase.getInstance()!!.favoriteSpotDao().getAll()

    @After fun stop() {
        endScreens()
        backend.stop()
        closeMapScreen()
    }

    @Test fun heartOnAListRowAddsAndRemovesTheSpot() {
        val map = openMapFromSplash()
        map.awaitRows("Bow River Shelter", "Downtown Food Bank", "Youth Job Program")
        map.row(1).findViewById<CheckBox>(R.id.cbFavorite).performClick()
        // The table is read again on each try until it holds exactly the second row's spot and
        // nothing else.
        awaitUntil({ "Downtown Food Bank stored, stored: $stored" }) {
            stored == listOf(FavoriteSpot(102, "Downtown Food Bank", 1, 3.8f, null))
        }
        map.row(1).findViewById<CheckBox>(R.id.cbFavorite).performClick()
        // A second click on the same heart removes the row it added.
        awaitUntil({ "none stored, stored: $stored" }) { stored.isEmpty() }
    }

    @Test fun favouritesTabListsThemAsTheServerHasThemAndARemovalUpdatesBoth() {
        // Constructed and dropped; the next line's getInstance()!! relies on a database existing
        // after this call.
        FavoriteSpotRepository(RuntimeEnvironment.getApplication())
        val dao = AppDatabase.getInstance()!!.favoriteSpotDao()
        // Seeded with old names and values; the tab must show the server's titles instead, so
        // these names never appear in the rows.
        dao.insert(FavoriteSpot(101, "Old shelter name", 1, 1f, null))
        dao.insert(FavoriteSpot(106, "Old allowance name", 4, 1f, null))
        val map = openMapFromSplash()
        map.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottomNavigationFavourites
        map.awaitRows("Bow River Shelter", "Food Allowance")
        // The server reports the allowance as withdrawn (status 1).
        assertEquals(View.VISIBLE, map.row(1).findViewById<TextView>(R.id.tvFavoriteDeleted).visibility)
        // Holders are reused: each row's holder, given the other row's favourite, shows it as that one is.
        val list = map.findViewById<RecyclerView>(R.id.rvListResults)
        val adapter = list.adapter as FavoriteSpotAdapter
        // Holders of the two visible rows: row 0 the active shelter, row 1 the withdrawn
        // allowance.
        val (active, withdrawn) = (0..1).map { list.getChildViewHolder(map.row(it)) as FavoriteSpotAdapter.FavoriteViewHolder }
        // Binds each holder to the other row's favourite; each must take on the other's look,
        // including the withdrawn label and the rating's enabled state.
        adapter.onBindViewHolder(active, 1)
        adapter.onBindViewHolder(withdrawn, 0)
        assertEquals(View.VISIBLE, active.itemView.findViewById<View>(R.id.tvFavoriteDeleted).visibility)
        assertEquals(View.GONE to true, withdrawn.itemView.findViewById<View>(R.id.tvFavoriteDeleted).visibility to
            withdrawn.itemView.findViewById<View>(R.id.pbRating).isEnabled)
        // Restores the original bindings so the removal below clicks the shelter's row.
        adapter.onBindViewHolder(active, 0)
        adapter.onBindViewHolder(withdrawn, 1)

        // Removing row 0 must update both the list and the table, leaving only 106.
        map.row(0).findViewById<View>(R.id.ivRemoveFromFavorites).performClick()
        map.awaitRows("Food Allowance")
        awaitUntil({ "only the allowance stored, stored: $stored" }) { stored.map { it.id } == listOf(106L) }
    }

    /**
     * Lays out the window first so the list has child views, then returns the child at that
     * on-screen position.
     */
    private fun MapActivity.row(position: Int): View =
        window.decorView.layOut().findViewById<RecyclerView>(R.id.rvListResults).getChildAt(position)
}
