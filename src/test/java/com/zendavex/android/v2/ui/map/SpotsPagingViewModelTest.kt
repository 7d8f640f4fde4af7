/*
 * Runs SpotsPagingViewModel against BackendStandIn, covering the paged listings of the Calgary
 * box, the total count, the per-category counts, and the view it shows or hides when nothing is
 * found. The favourites are checked too: added and removed through Room, then replaced by the
 * server's copy on a fetch. The listings helper keeps an observer on the paged list, because
 * paging loads only while observed. Two errors raise their own flags: an unreachable client raises
 * maintenance mode, and a deprecated version raises unsupported version. After each test the
 * backend stops and the AppDatabase singleton is closed and unset, so favourites do not carry
 * over.
 */
package com.zendavex.android.v2.ui.map

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendavex.android.v2.api.FavoriteSpotSyncApiImpl
import com.zendavex.android.v2.api.SpotApiImpl
import com.zendavex.android.v2.api.unreachableClient
import com.zendavex.android.v2.data.local.cache.AppDatabase
import com.zendavex.android.v2.data.local.cache.FavoriteSpot
import com.zendavex.android.v2.data.local.cache.FavoriteSpotRepository
import com.zendavex.android.v2.data.model.analytics.TelemetrySearchRemoteDataSource
import com.zendavex.android.v2.json.MoshiProvider
import com.zendavex.android.v2.remote.network.ApiClient
import com.zendavex.android.v2.ui.awaitValue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn

/** The bottom sheet's view model: paged listings with their count, and the favourites. */
@RunWith(RobolectricTestRunner::class)
class SpotsPagingViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn
    private lateinit var client: ApiClient

    /**
     * A fresh backend and client for each test.
     */
    @Before fun start() { backend = BackendStandIn.start(); client = ApiClient(MoshiProvider()) }

    @After fun stop() {
        backend.stop()
        // Favourites written here live in the singleton database; closing and unsetting it lets
        // the next test open an empty one.
        AppDatabase.getInstance()?.close()
        AppDatabase.setInstance(null)
    }

    private fun viewModel(client: ApiClient = this.client) = SpotsPagingViewModel(SpotApiImpl(client),
        FavoriteSpotRepository(context), FavoriteSpotSyncApiImpl(client), TelemetrySearchRemoteDataSource(client))

    /** Calgary's listings by name (orderBy 3); the holder view shows only when nothing is found. */
    private fun listings(vm: SpotsPagingViewModel, searchQuery: String?, noResults: ConstraintLayout) =
        vm.loadListings(searchQuery, "51.21,-113.86", "50.84,-114.32", null, 3, null, false, "en", noResults)
            .apply { observeForever { } }

    @Test fun listingsPageWithItsCountAndTheEmptyView() {
        val vm = viewModel()
        val noResults = ConstraintLayout(context)
        val page = listings(vm, null, noResults)
        // The count arrives apart from the page and is read first.
        assertEquals(3, vm.getTotalCount().awaitValue())
        assertEquals(listOf(101, 102, 103), page.awaitValue { it.isNotEmpty() }.map { it.id })
        // Listings per category id: 11 has 1, 21 has 2 and 31 has 1.
        assertEquals(listOf(11 to 1, 21 to 2, 31 to 1), vm.getListings().awaitValue().map { it.id to it.listings })
        // The list's adapter reads the first row: the holder view hides.
        page.value!!.loadAround(0)
        page.awaitValue { noResults.visibility == View.GONE }

        // Nothing found: the holder view shows.
        listings(vm, "no such spot", noResults).awaitValue { noResults.visibility == View.VISIBLE }
        vm.getTotalCount().awaitValue { it == 0 }
    }

    @Test fun unreachableServerAndDeprecatedVersionRaiseTheirFlags() {
        val offline = viewModel(unreachableClient())
        listings(offline, null, ConstraintLayout(context))
        assertEquals(true, offline.getMaintenanceMode().awaitValue())

        // After this, a fresh view model's load raises the unsupported-version flag rather than
        // returning listings.
        backend.deprecate("4.0")
        val vm = viewModel()
        listings(vm, null, ConstraintLayout(context))
        assertEquals(true, vm.getUnsupportedVersion().awaitValue())
    }

    @Test fun favouritesAddRemoveAndSyncWithTheServer() {
        val vm = viewModel()
        vm.fetchFavorites("en")
        // Before anything is added, a fetch gives an empty list.
        assertEquals(emptyList<Any>(), vm.getFavorites().awaitValue())
        vm.addToFavorites(FavoriteSpot(101, "Bow River Shelter", 1, 4.5f, null))
        vm.addToFavorites(FavoriteSpot(106, "Food Allowance", 4, 4.1f, null))
        // Favourites keep the order they were added in.
        assertEquals(listOf(101, 106), vm.getFavorites().awaitValue { it.size == 2 }.map { it.id })
        vm.deleteFromFavorites(101)
        assertEquals(listOf(106), vm.getFavorites().awaitValue { it.size == 1 }.map { it.id })
        // Read straight from the repository, so the delete is shown to reach the database and not
        // just the LiveData.
        assertEquals(listOf(106L), runBlocking { FavoriteSpotRepository(context).getAllSpots() }.map { it.id })

        // A sync replaces the list with the server's copy, status included.
        vm.fetchFavorites("en")
        // Status 1 can only come from the server's copy, as the local rows were added without it.
        assertEquals(listOf(106 to 1), vm.getFavorites().awaitValue { it.single().status == 1 }.map { it.id to it.status })
    }
}
