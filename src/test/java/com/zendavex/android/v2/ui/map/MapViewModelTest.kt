/*
 * Builds MapViewModel directly, with its data sources, APIs and helpers over a shared ApiClient
 * and AppPreferences, and runs it against BackendStandIn. Each test calls one load method and
 * reads the matching LiveData through awaitValue, which waits for a value and can take a
 * condition. The autocomplete test moves the main looper by hand to show the debounce. The error
 * test builds a second view model over unreachableClient() so that failures can be seen. The
 * backend starts before each test and stops after it.
 */
package com.zendavex.android.v2.ui.map

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendavex.android.v2.api.GeoPositionApiImpl
import com.zendavex.android.v2.api.autocomplete.AutocompleteApiImpl
import com.zendavex.android.v2.api.unreachableClient
import com.zendavex.android.v2.data.local.cache.LanguagePreferenceDataSource
import com.zendavex.android.v2.data.local.cache.PhrasePreferenceDataSource
import com.zendavex.android.v2.data.model.autocomplete.AutocompleteItem
import com.zendavex.android.v2.data.model.autocomplete.ContextModel
import com.zendavex.android.v2.data.model.autocomplete.DividerModel
import com.zendavex.android.v2.data.model.autocomplete.SuggestionSpotModel
import com.zendavex.android.v2.error.LocationProvider
import com.zendavex.android.v2.json.MoshiProvider
import com.zendavex.android.v2.permissions.PermissionsHelper
import com.zendavex.android.v2.preferences.AppPreferences
import com.zendavex.android.v2.remote.category.CategoryRemoteDataSource
import com.zendavex.android.v2.remote.category.SynonymRemoteDataSource
import com.zendavex.android.v2.remote.network.ApiClient
import com.zendavex.android.v2.remote.spot.SpotRemoteDataSource
import com.zendavex.android.v2.ui.awaitValue
import com.zendavex.android.v2.util.helpers.NetworkChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendStandIn
import java.util.concurrent.TimeUnit.MILLISECONDS

/** The map screen's view model, built as its Koin factory builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MapViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn
    private lateinit var client: ApiClient
    /**
     * Southwest and northeast corners of the Calgary box used as the marker bounds.
     */
    private val calgary = LatLngBounds(LatLng(50.84, -114.32), LatLng(51.21, -113.86))

    @Before fun start() {
        backend = BackendStandIn.start()
        client = ApiClient(MoshiProvider())
    }

    @After fun stop() {
        backend.stop()
    }

    /**
     * The client is a parameter so a test can swap in unreachableClient() while keeping the same
     * wiring.
     */
    private fun viewModel(client: ApiClient = this.client): MapViewModel {
        // A single AppPreferences is shared by the permission, location, phrase and language
        // sources, as the view model's factory wires them.
        val preferences = AppPreferences(context)
        return MapViewModel(CategoryRemoteDataSource(client), SpotRemoteDataSource(client), AutocompleteApiImpl(client),
            GeoPositionApiImpl(client), PermissionsHelper(preferences), LocationProvider(preferences), NetworkChecker(),
            PhrasePreferenceDataSource(preferences), SynonymRemoteDataSource(client), LanguagePreferenceDataSource(preferences))
    }

    @Test fun categoriesLoadAndASearchTicksThoseItsSynonymsNameAsWholeWords() {
        val vm = viewModel()
        vm.loadCategories("en")
        // The synonyms load beside the categories: search until they have come.
        val categories = vm.getCategories().awaitValue {
            // The condition runs on each check, so the search repeats until the synonyms are there
            // and a category gets ticked.
            vm.updateSearchText("Bedroom and Groceries")
            it.any { category -> category.isCheckedFromAutocomplete }
        }
        // Counts per leaf category come from the server; the parent rows, Basic needs and Support,
        // have none.
        assertEquals(listOf("Basic needs" to null, "Shelter" to 4L, "Food" to 4L, "Support" to null, "Employment" to 2L, "Crisis" to 2L),
            categories.map { it.name to it.listing })
        // Only whole words count: "Bedroom" holds "bed", a Shelter synonym elsewhere, but does not
        // tick Shelter, while "Groceries" ticks Food.
        assertEquals(listOf("Food"), categories.filter { it.isCheckedFromAutocomplete }.map { it.name })
        assertEquals("Bedroom and Groceries", vm.getSearchPhrase().value)
    }

    @Test fun markersAndClustersForTheBounds() {
        val vm = viewModel()
        // Zoom 11 over the Calgary box, in English.
        vm.loadMarkers(context, 11, calgary, "en")
        val markers = vm.getMarkers().awaitValue()
        // A cluster keeps the zoom that splits it; a single spot has zoom 0.
        assertEquals(listOf(listOf(101L) to 12, listOf(105L) to 0), markers.map { it.id to it.zoomFactor })
        // An item at the same place counts as the same marker, in hash sets too.
        assertEquals(1, setOf(markers[1], markers[1].copy(id = arrayListOf(999L))).size)
        // The loading flag goes back to false once markers are set.
        assertEquals(false, vm.getMarkersLoading().value)
    }

    @Test fun markersOfTheTickedCategoriesOnly() {
        val vm = viewModel()
        vm.loadCategories("en")
        // isChecked is set on the object the LiveData holds, and the next marker load reads that
        // flag.
        vm.getCategories().awaitValue().single { it.name == "Crisis" }.isChecked = true
        vm.loadMarkers(context, 11, calgary, "en")
        // Only Crisis's spot, 104, is left.
        assertEquals(listOf(listOf(104L)), vm.getMarkers().awaitValue().map { it.id })
    }

    @Test fun autocompleteAfterTheDebounceForTheLastLongEnoughText() {
        val vm = viewModel()
        val answers = mutableListOf<List<AutocompleteItem>>()
        vm.getAutocompleteItems().observeForever { answers.add(it) }
        vm.getAutocompleteResults("bed", 12, "51.0447,-114.0719", "en")
        // 300 ms is too short for "bed" to be sent before the next call replaces it.
        ShadowLooper.idleMainLooper(300, MILLISECONDS)
        // Too short to search, yet it stops the pending "bed".
        vm.getAutocompleteResults("be", 12, "51.0447,-114.0719", "en")
        // "be" is below the length that is searched, so it sends nothing, yet it has cancelled
        // "bed".
        ShadowLooper.idleMainLooper(600, MILLISECONDS)
        vm.getAutocompleteResults("food", 12, "51.0447,-114.0719", "en")
        ShadowLooper.idleMainLooper(500, MILLISECONDS)
        // Only one answer reaches the observer, the one for "food": context row, divider, then the
        // two spots.
        vm.getAutocompleteItems().awaitValue()
        assertEquals(listOf(listOf(ContextModel(0, "Food"), DividerModel(),
            SuggestionSpotModel("Downtown Food Bank", 1, "5 Centre St, Calgary"), SuggestionSpotModel("Food Allowance", 4, "40 4 Ave SE, Calgary"))), answers)
        // The query kept is the last one sent, not the last text typed.
        assertEquals("food", vm.getSearchQuery())
    }

    @Test fun boundsOfAnAddress() {
        val vm = viewModel()
        vm.loadBoundsByAddress("Edmonton, Alberta, Canada")
        assertEquals(LatLngBounds(LatLng(53.39, -113.71), LatLng(53.72, -113.27)), vm.getAddressBounds().awaitValue())
        assertEquals(false, vm.getMarkersLoading().value)
    }

    @Test fun spotCardFromTheSelectedLocation() {
        val vm = viewModel()
        // The card's distance is measured from this point, giving 946 for spot 101.
        vm.setSelectedLocation(LatLng(51.0447, -114.0719))
        vm.loadSpotById(101, "en")
        assertEquals(listOf(101 to 946L), vm.getSelectedSpots().awaitValue().map { it.id to it.distance })
    }

    @Test fun unreachableServerRaisesMaintenanceAndOtherErrorsAreMessages() {
        val vm = viewModel()
        // Spot 999 does not exist, so the server's error reaches the message LiveData as text.
        vm.loadSpotById(999, "en")
        assertEquals("Spot not available", vm.getErrorMessage().awaitValue())
        val offline = viewModel(unreachableClient())
        offline.loadMarkers(context, 11, calgary, "en")
        assertEquals(true, offline.getMaintenanceMode().awaitValue())
        // The loading flag is cleared on failure too, so the spinner does not stay up in
        // maintenance mode.
        assertEquals(false, offline.getMarkersLoading().value)
    }
}
