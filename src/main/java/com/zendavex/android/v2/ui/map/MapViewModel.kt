/*
 * Backs the map screen by holding its state in LiveData and filling it from the category, synonym,
 * spot, autocomplete, geo-position and location sources through coroutines started with launch.
 * Typed or submitted search text is stored and reused by loadMarkers, together with the ticked
 * categories and a reference point taken from the selected location, then the device location,
 * then the bounds centre. Category loading waits for the synonyms, so filterCategoriesBySynonym
 * can tick categories from a phrase. Marker, spot and bounds loads share one supervisor job, so
 * they can be cancelled together. The cluster refresh and autocomplete are debounced by cancelling
 * and relaunching their own jobs.
 */
package com.zendavex.android.v2.ui.map

import android.Manifest
import android.content.Context
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendavex.android.R
import com.zendavex.android.v2.ui.base.BaseActivity
import com.zendavex.android.v2.ui.base.BaseViewModel
import com.zendavex.android.v2.data.local.cache.LanguageDataSource
import com.zendavex.android.v2.data.local.cache.PhraseDataSource
import com.zendavex.android.v2.data.model.autocomplete.AutocompleteItem
import com.zendavex.android.v2.data.model.autocomplete.AutocompleteListBuilder
import com.zendavex.android.v2.data.model.categories.CategoryMapper
import com.zendavex.android.v2.data.model.categories.CategoryModel
import com.zendavex.android.v2.data.model.categories.SynonymsResponseModel
import com.zendavex.android.v2.data.model.cluster.MarkerClusterItem
import com.zendavex.android.v2.data.model.marker.MarkerClusterFactory
import com.zendavex.android.v2.data.model.spot.dataclass.GeoPosition
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel
import com.zendavex.android.v2.model.menu.LabelKind
import com.zendavex.android.v2.result.Failure
import com.zendavex.android.v2.result.Success
import com.zendavex.android.v2.permissions.PermissionsHelper
import com.zendavex.android.v2.error.LocationProvider
import com.zendavex.android.v2.api.GeoPositionApi
import com.zendavex.android.v2.api.autocomplete.AutocompleteApi
import com.zendavex.android.v2.remote.category.CategoryDataSource
import com.zendavex.android.v2.remote.category.SynonymDataSource
import com.zendavex.android.v2.remote.spot.SpotDataSource
import com.zendavex.android.v2.ui.splash.DeepLinkParser.DeepLinkTarget
import com.zendavex.android.v2.util.extensions.toQueryString
import com.zendavex.android.v2.util.helpers.NetworkChecker
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MapViewModel(private val categoriesRepository: CategoryDataSource,
                   private val spotsRepository: SpotDataSource,
                   private val autocompleteRepository: AutocompleteApi,
                   private val geographyPositionRepository: GeoPositionApi,
                   private val permissionsHelper: PermissionsHelper,
                   private val locationRepository: LocationProvider,
                   private val networkChecker: NetworkChecker,
                   private val searchRepositoryImpl: PhraseDataSource,
                   private val synonymsRepository: SynonymDataSource,
                   private val languageRepository: LanguageDataSource
                ) : BaseViewModel() {
    /**
     * Receives a position hash only when it differs from currentHash (see refreshForLocation).
     */
    private val geoHashData = MutableLiveData<String>()
    /**
     * Set to true only by handleRequestError for the unreachable-server error, and exposed through
     * getMaintenanceMode.
     */
    private val connectionErrorData = MutableLiveData<Boolean>()
    private val userLocationData = MutableLiveData<LatLng>()
    /**
     * The pending delayed refresh; each setAutoRefreshTrigger call cancels it first, so only the
     * last call of a burst sets the flag.
     */
    private var clusterJob: Job? = null
    /**
     * True after the debounce in setAutoRefreshTrigger, false after clusterRefreshFlagOff.
     */
    private val clusterRefreshFlag = MutableLiveData<Boolean>()
    private val connectionStatus = MutableLiveData<Boolean>()
    /**
     * Null until loadCategories or setCategories sets it; the CategoryModel objects inside are
     * changed in place by the tick flags, so a value must be set again for observers to hear of
     * it.
     */
    private val categoriesData = MutableLiveData<MutableList<CategoryModel>>()
    /**
     * Holds an empty list when loading fails, so filterCategoriesBySynonym then ticks nothing.
     */
    private val synonymsData = MutableLiveData<List<SynonymsResponseModel>>()
    private val clustersData = MutableLiveData<List<MarkerClusterItem>>()
    private val simplifiedSpotsData = MutableLiveData<MutableList<SpotModel.SpotSimplifiedModel>>()
    /**
     * Shared by loadBoundsByAddress, loadMarkers and loadSpotOnMap, each setting it true before
     * its request and false once the request returns.
     */
    private val isLoadingBoundsData = MutableLiveData<Boolean>()
    /**
     * The last typed or submitted text; loadMarkers sends it as the query, and getSearchQuery
     * turns null into an empty string.
     */
    private var searchText:String? = null
    /**
     * The pending debounced autocomplete; getAutocompleteResults cancels it on every call.
     */
    private var searchJob: Job? = null
    private val autocompleteResultsData = MutableLiveData<ArrayList<AutocompleteItem>>()
    private val boundsData = MutableLiveData<LatLngBounds>()
    /**
     * Receives only submitted phrases from updateSearchText, not each keystroke.
     */
    private val searchPhrase = MutableLiveData<String?>()
    // Parent of the marker, spot and bounds loads, so that cancelPendingRequests stops them all.
    private val pendingRequests = SupervisorJob(coroutineContext[Job])


    /**
     * Takes precedence over the device location as the reference point in loadSpotById and
     * loadMarkers.
     */
    private var selectedLocation: LatLng? = null
    private var selectedMarker = MutableLiveData<MarkerClusterItem>()

    /**
     * A one-shot value: getDeepLink hands it out once and then clears it.
     */
    private var pendingNavigation: DeepLinkTarget? = null

    /**
     * The last hash sent out; an empty string before the first one and after a fetched hash is
     * null.
     */
    private var currentHash: String = ""

    /**
     * The same LiveData as getUserLocation, but typed as mutable, so callers can also set it.
     */
    fun getDeviceLocation(): MutableLiveData<LatLng> = userLocationData

    fun getConnectionStatus(): LiveData<Boolean> = connectionStatus

    fun getSelectedSpotMarker(): LiveData<MarkerClusterItem> = selectedMarker

    fun getSearchQuery(): String = searchText.orEmpty()

    fun getPreference(key: String): String? = searchRepositoryImpl.getPhrase(key)

    fun setPreference(key: String, phrase: String) {
        searchRepositoryImpl.savePhrase(key, phrase)
    }

    fun getClusterRefreshFlag(): LiveData<Boolean> = clusterRefreshFlag

    fun setSelectedLocation(latLng: LatLng?) {
        selectedLocation = latLng
    }

    fun getSelectedLocation(): LatLng? {
        return selectedLocation
    }

    fun getUserLocation(): LiveData<LatLng> = userLocationData

    /**
     * Observers receive null here, so they must handle a missing location.
     */
    fun resetLocation() {
        userLocationData.value = null
    }

    fun getAddressBounds(): LiveData<LatLngBounds> {
        return boundsData
    }

    fun getGeoHash(): LiveData<String> = geoHashData

    fun getMaintenanceMode(): LiveData<Boolean> = connectionErrorData

    fun getAutocompleteItems(): LiveData<ArrayList<AutocompleteItem>> = autocompleteResultsData

    fun getCategories(): LiveData<MutableList<CategoryModel>> = categoriesData

    fun getSelectedSpots(): LiveData<MutableList<SpotModel.SpotSimplifiedModel>> = simplifiedSpotsData

    fun getMarkers(): LiveData<List<MarkerClusterItem>> = clustersData

    fun getLanguageName(): String? {
        return languageRepository.getLanguage()
    }

    fun getLanguageCode(): String? {
        return languageRepository.getCountryCode()
    }

    fun getMarkersLoading(): LiveData<Boolean> {
        return isLoadingBoundsData
    }

    /**
     * Posts the result of the socket check to connectionStatus; getAutocompleteResults runs this
     * on every query.
     */
    fun checkInternetConnection() = launch {
        connectionStatus.value = networkChecker.socketConnectionCheck()
    }

    /**
     * For each synonym group, the first synonym other than "$" that occurs as a whole word in the
     * text ticks the category with the group's name, compared without case or outer spaces. For
     * example, the synonym "pizza" in group "Food" matches "best pizza here" and ticks a category
     * named " food ". The break only leaves the inner loop, so every group is checked. Earlier
     * ticks are never cleared.
     */
    fun filterCategoriesBySynonym(searchText: String) {
        val allSynonyms = synonymsData.value

        if (allSynonyms != null) {
            for (synonymGroup in allSynonyms) {
                for (synonym in synonymGroup.synonyms) {
                    if (synonym != "$" && matchesSearchTerm(synonym, searchText)) {
                        val match = categoriesData.value
                            ?.find { it.name.toLowerCase().trim() == synonymGroup.name.toLowerCase().trim() }
                        match?.isCheckedFromAutocomplete = true
                        break
                    }
                }
            }
        }

        // Setting the same list again, or an empty one if none is loaded, notifies observers of
        // the flags changed in place above.
        categoriesData.value = categoriesData.value ?: mutableListOf()
    }

    /**
     * The term is quoted, so regex characters in it match literally, and \b limits matches to
     * whole words, with both sides lowercased; "ice" matches "ice cream" but not "price".
     */
    private fun matchesSearchTerm(term: String, searchQuery: String): Boolean {
        val pattern = Pattern.compile("\\b${Pattern.quote(term.toLowerCase())}\\b")
        return pattern.matcher(searchQuery.toLowerCase()).find()
    }

    fun setDeepLink(target: DeepLinkTarget?) {
        pendingNavigation = target
    }

    /**
     * Reads and clears the target, so a second call returns null.
     */
    fun getDeepLink(): DeepLinkTarget? {
        val target = pendingNavigation
        pendingNavigation = null
        return target
    }

    /**
     * Returns at once if any list is already present, including the empty list set after a
     * failure, so repeated calls do not fetch again.
     */
    fun loadCategories(culture: String) = launch {
        if (categoriesData.value != null) return@launch
        // The synonyms that tick categories from a search phrase load first, so they are there
        // as soon as the categories are.
        getSynonyms().join()
        when (val result = categoriesRepository.loadCategories(culture)) {
            is Success -> {
                categoriesData.value =
                    CategoryMapper.retrieveCategories(result.data).toMutableList()
            }
            is Failure -> {
                handleRequestError(result.error)
                categoriesData.value = mutableListOf()
            }
        }
    }

    /**
     * Sends the hash only when it changes; fetching the same hash twice gives one emission. A null
     * hash differs from the stored "" each time, so it is sent as null on every fetch while
     * currentHash stays "".
     */
    fun refreshForLocation(point: String) = launch {
        when (val result = geographyPositionRepository.fetchGeoPosition(point)) {
            is Success -> {
                val geoPosition = result.data as GeoPosition
                if (geoPosition.hash != currentHash) {
                    geoHashData.value = geoPosition.hash
                    currentHash = geoPosition.hash ?: ""
                }
            }

            is Failure -> handleRequestError(result.error)
        }
    }

    /**
     * Empties the current list in place, without notifying observers, before the request; so after
     * a failure the list stays empty. The reference point is the selected location, else the
     * device location, else null.
     */
    fun loadSpotById(spotId: Long, culture: String) = launch {
        simplifiedSpotsData.value?.clear()
        val locationStr = selectedLocation?.toQueryString()
            ?: userLocationData.value?.toQueryString()
        when (val result = spotsRepository.loadSpots(spotId, locationStr, culture)) {
            is Success -> {
                simplifiedSpotsData.value = result.data.toMutableList()
            }
            is Failure -> handleRequestError(result.error)
        }
    }

    /**
     * Returns its Job, so loadCategories can join it before loading the categories.
     */
    fun getSynonyms() = launch {
        when (val result = synonymsRepository.loadSynonyms()) {
            is Success -> synonymsData.value = result.data
            is Failure -> synonymsData.value = ArrayList()
        }
    }

    /**
     * A given initialLatLng is sent as it is, without asking for permission. With permission, the
     * quick request, the full request and the last known location are tried in turn, and only a
     * non-null result is sent. Nothing is sent when the location-settings check fails. Without
     * permission, the last known location is sent.
     */
    fun fetchUserLocation(activity: BaseActivity, initialLatLng: LatLng? = null) =
        launch {
            if (initialLatLng != null) {
                userLocationData.value = initialLatLng
                return@launch
            }

            val permissionStatus = requestLocationPermission(activity)

            // 2: permission granted; 1: the user has to enable it in the app settings
            if (permissionStatus == 2) {
                if (!locationRepository.checkLocationSettings(activity)) return@launch
                var latLng: LatLng? = locationRepository.requestLocationQuick(activity)
                if (latLng == null) latLng = locationRepository.requestLocation(activity)
                if (latLng == null) latLng = locationRepository.getLastLocation()
                latLng?.let { userLocationData.value = it }
            } else {
                if (permissionStatus == 1) {
                    showTitle("Please go to app settings and enable location permission.")
                }
                userLocationData.value = locationRepository.getLastLocation()
            }
        }

    /**
     * Returns 2 when requestNeededPermissions reports the permission granted; otherwise returns
     * whatever code checkPermissionStatus gives.
     */
    private suspend fun requestLocationPermission(activity: BaseActivity): Int {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        return if (permissionsHelper.requestNeededPermissions(activity, permissions)) {
            2
        } else {
            permissionsHelper.checkPermissionStatus(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    /**
     * Runs under pendingRequests, so cancelPendingRequests drops it; on success the camera bounds
     * are built from the address's southWest and northEast corners.
     */
    fun loadBoundsByAddress(address: String) = launch(pendingRequests) {
        isLoadingBoundsData.value = true
        val result = autocompleteRepository.fetchAddressGeography(address)
        isLoadingBoundsData.value = false
        when (result) {
            is Success -> {
                val geo = result.data
                val bounds = geo.bounds
                boundsData.value = LatLngBounds(bounds.southWest, bounds.northEast)
            }
            is Failure -> handleRequestError(result.error)
        }
    }

    /**
     * A debounce of 1000 ms: calls at 0, 400 and 900 ms set the flag once, at about 1900 ms.
     */
    fun setAutoRefreshTrigger() {
        clusterJob?.cancel()
        clusterJob = launch {
            delay(1000)
            clusterRefreshFlag.value = true
        }
    }

    /**
     * The query is the search text as it was when the load began. Categories count as ticked if
     * either flag is set, and the list is null if no categories are loaded yet. The reference
     * point falls back to the bounds centre, so it is never null.
     */
    fun loadMarkers(
        context: Context,
        zoomLevel: Int,
        bounds: LatLngBounds,
        culture: String
    ) = launch(pendingRequests) {
        isLoadingBoundsData.value = true
        val query = searchText
        val northEast = bounds.northeast.toQueryString()
        val southWest = bounds.southwest.toQueryString()
        val locationStr = selectedLocation?.toQueryString()
            ?: userLocationData.value?.toQueryString()
            ?: bounds.center.toQueryString()

        val checkedCategoryIds = categoriesData.value
            ?.filter { it.isChecked || it.isCheckedFromAutocomplete }
            ?.map { it.id }

        val result = spotsRepository.loadMarkers(
            zoomLevel, query, northEast, southWest, locationStr, checkedCategoryIds, culture
        )
        isLoadingBoundsData.value = false
        when (result) {
            is Success -> {
                // The cluster items built from the response replace the whole marker list.
                clustersData.value =
                    MarkerClusterFactory(context).createClusterItems(result.data.clusters)
            }
            is Failure -> handleRequestError(result.error)
        }
    }

    /**
     * If the spot's geography has bounds, only the camera bounds are sent; otherwise, if it has a
     * point, a marker holding just this spot id and the selected icon is sent as the selected
     * marker; with neither, nothing is sent.
     */
    fun loadSpotOnMap(context: Context, spotId: Long) = launch(pendingRequests) {
        isLoadingBoundsData.value = true
        val result = autocompleteRepository.fetchSpotGeography(spotId)
        isLoadingBoundsData.value = false
        when (result) {
            is Success -> {
                val geo = result.data
                if (geo.bounds != null) {
                    boundsData.value = LatLngBounds(geo.bounds.southWest, geo.bounds.northEast)
                } else if (geo.point != null) {
                    val ids = arrayListOf(spotId)
                    val bitmap = BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.ic_marker_selected
                    )
                    val markerItem = MarkerClusterItem(ids, geo.point, bitmap)
                    onMarkerSelected(markerItem)
                    selectedMarker.value = markerItem
                }
            }
            is Failure -> handleRequestError(result.error)
        }
    }

    private fun onMarkerSelected(markerClusterItem: MarkerClusterItem) {
    }

    fun setLanguageCode(code: String) {
        languageRepository.setCountryCode(code)
    }

    fun setLanguageName(language: String) {
        languageRepository.setLanguage(language)
    }

    /**
     * Every call checks the connection, stores the text and cancels the pending search. Only text
     * longer than 2 characters starts a new search, after 500 ms: "ca" just cancels, while "caf"
     * schedules suggestions.
     */
    fun getAutocompleteResults(query: String?, zoom: Int, northEast: String?, culture: String) {
        checkInternetConnection()
        // The text is stored even when it is too short to search, so loadMarkers still uses it.
        searchText = query
        searchJob?.cancel()
        searchText?.let { text ->
            if (text.length > 2) {
                searchJob = launch {
                    delay(500)
                    loadAutocompleteSuggestions(text, zoom, northEast, culture)
                }
            }
        }
    }

    private suspend fun loadAutocompleteSuggestions(
        query: String,
        zoom: Int,
        northEast: String?,
        culture: String
    ) {
        // The whole suggestion list is rebuilt from the response and replaces the previous list.
        when (val result =
            autocompleteRepository.autocomplete(query, zoom, northEast, culture)) {
            is Success -> {
                val autocompleteResponse = result.data
                autocompleteResultsData.value =
                    AutocompleteListBuilder().buildItems(autocompleteResponse)
            }
            is Failure -> handleRequestError(result.error)
        }
    }

    /**
     * Only the exact text "Server Unreachable" turns on maintenance mode; any other error is shown
     * as a message.
     */
    private fun handleRequestError(error: String) {
        if (error == "Server Unreachable") {
            connectionErrorData.value = true
        } else {
            showMessage(error)
        }
    }

    /**
     * Stops the marker, spot and bounds loads still running, so an older result cannot arrive
     * after a newer load.
     */
    fun cancelPendingRequests() {
        // Cancels only the children of the supervisor job, so later loads can still be launched
        // under it.
        pendingRequests.cancelChildren()
    }

    /**
     * Called when the camera stops: the refresh flag is set off, which makes observers refresh.
     */
    fun clusterRefreshFlagOff() {
        clusterRefreshFlag.value = false
    }

    fun getSearchPhrase(): LiveData<String?> = searchPhrase

    /**
     * A submitted search: the phrase is kept for the marker loads and sent to observers, then the
     * categories its synonyms name are ticked.
     */
    fun updateSearchText(text: String) {
        searchText = text
        searchPhrase.value = text
        filterCategoriesBySynonym(text)
    }

    fun setCategories(categoriesList: MutableList<CategoryModel>) {
        // Replaces the list and notifies observers, including after in-place changes to the same
        // list.
        categoriesData.value = categoriesList
    }

    /**
     * The tags of a viewCenter link: their categories are ticked, as the categories screen ticks
     * them, once the categories have come.
     */
    fun checkTags(tags: List<Int>) {
        // observeForever calls the observer at once if a list is already present, else on the
        // first list set. The observer removes itself first, so it runs once, and setCategories
        // inside it does not call it again. Only TAG entries whose id, as an Int, is in tags are
        // ticked, and setting the list again passes the ticks on to other observers.
        categoriesData.observeForever(object : Observer<MutableList<CategoryModel>> {
            override fun onChanged(categories: MutableList<CategoryModel>) {
                categoriesData.removeObserver(this)
                categories.filter { it.type == LabelKind.TAG && it.id.toInt() in tags }.forEach { it.isChecked = true }
                setCategories(categories)
            }
        })
    }
}
