/*
 * Runs the map screen: a map of spot markers, a search field with autocomplete, a bottom sheet
 * that lists spots by section, a pager of spot cards and a side drawer. Two view models publish
 * LiveData, and the observers registered in setupViewModelListeners turn it into markers, lists,
 * dialogs and toasts. Most user actions end in reloadMarkers, which asks for markers for the
 * current zoom and visible bounds; the markers observer then hands them to showMarkers, which
 * rebuilds the list for the current section and redraws the map. The map arrives later in
 * onMapReady, and until then map is null and the helpers fall back to defaults.
 */
package com.zendavex.android.v2.ui.map

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.zendavex.android.R
import com.zendavex.android.v2.data.local.cache.FavoriteSpot
import com.zendavex.android.v2.data.model.autocomplete.AddressModel
import com.zendavex.android.v2.data.model.autocomplete.AutocompleteItem
import com.zendavex.android.v2.data.model.autocomplete.ContextModel
import com.zendavex.android.v2.data.model.autocomplete.SuggestionSpotModel
import com.zendavex.android.v2.data.model.categories.CategoryModel
import com.zendavex.android.v2.data.model.cluster.MarkerClusterItem
import com.zendavex.android.v2.data.model.spot.dataclass.FavoriteSpotForSync
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel
import com.zendavex.android.v2.model.menu.LabelKind
import com.zendavex.android.v2.model.menu.Section
import com.zendavex.android.v2.autocomplete.AutocompleteAdapter
import com.zendavex.android.v2.autocomplete.LanguageAdapter
import com.zendavex.android.v2.category.adapter.CategoryFilterAdapter
import com.zendavex.android.v2.autocomplete.spotpager.FavoriteSpotAdapter
import com.zendavex.android.v2.autocomplete.spotpager.SpotListAdapter
import com.zendavex.android.v2.autocomplete.spotpager.SpotPagerAdapter
import com.zendavex.android.v2.ui.base.BaseActivity
import com.zendavex.android.v2.ui.bulletin.BulletinActivity
import com.zendavex.android.v2.ui.categories.CategoriesActivity
import com.zendavex.android.v2.ui.splash.DeepLinkParser.DeepLinkTarget
import com.zendavex.android.v2.ui.spot.SpotDetailsActivity
import com.zendavex.android.v2.util.extensions.bitmapDescriptorFromVector
import com.zendavex.android.v2.util.extensions.callPhone
import com.zendavex.android.v2.util.extensions.currentLanguage
import com.zendavex.android.v2.util.extensions.dpToPx
import com.zendavex.android.v2.util.extensions.forceCloseApp
import com.zendavex.android.v2.util.extensions.gone
import com.zendavex.android.v2.util.extensions.hideWithTransition
import com.zendavex.android.v2.util.extensions.inflateView
import com.zendavex.android.v2.util.extensions.invisible
import com.zendavex.android.v2.util.extensions.languageOptions
import com.zendavex.android.v2.util.extensions.showConnectionLostSnackbar
import com.zendavex.android.v2.util.extensions.showWithTransition
import com.zendavex.android.v2.util.extensions.toQueryString
import com.zendavex.android.v2.util.extensions.visible
import com.zendavex.android.v2.util.helpers.CustomBehavior
import com.zendavex.android.v2.util.helpers.DialogHelper
import com.zendavex.android.v2.util.helpers.SearchHelper
import com.squareup.moshi.Moshi
import kotlinx.android.synthetic.main.dialog_languages.view.rvLanguages
import kotlinx.android.synthetic.main.dialog_maintenance.view.btn_dismiss_dialog
import kotlinx.android.synthetic.main.map_navigation_draw.*
import org.jetbrains.anko.browse
import org.jetbrains.anko.email
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Serves as its own map-ready callback, bottom navigation listener, category chip listener and
 * language listener, so each of those callbacks below runs in this activity.
 */
class MapActivity : BaseActivity(), OnMapReadyCallback, BottomNavigationView.OnNavigationItemSelectedListener,
    CategoryFilterAdapter.CategoryActionListener, LanguageAdapter.OnLanguageSelectedListener {
    private val mapViewModel: MapViewModel by viewModel()
    /**
     * Pages the section lists, holds favourites and publishes total counts, search tracking,
     * maintenance mode and unsupported-version events.
     */
    private val favouritesViewModel: SpotsPagingViewModel by viewModel()
    private val searchHelper: SearchHelper by inject()

    /**
     * Null until onMapReady. Every use goes through a null-safe call or an elvis fallback, so
     * calls made before the map is ready do nothing or use default values.
     */
    private var map: GoogleMap? = null
    /**
     * Assigned in setupBottomSheet. Any earlier read throws, so setupBottomSheet must run before
     * setupNavigationDrawer in onContentViewSet, because that method writes its state.
     */
    private lateinit var bottomSheetBehavior: CustomBehavior<View>
    private var actionBar: ActionBar? = null
    /**
     * Pin for the device location or the last tapped point. When it is non-null, placeUserMarker
     * clears the whole map before adding a new pin, and resetMarkers redraws the pin after a
     * clear.
     */
    private var userMapSelection: Marker? = null
    /**
     * Marker drawn for the selected single spot, mapped to its item. addMarker clears it before
     * inserting, and placeUserMarker and resetMarkers also clear it, so it holds at most one
     * entry.
     */
    private val selectedMarker = HashMap<Marker, MarkerClusterItem>()
    /**
     * Section shown in the bottom sheet. It picks the loader in showMarkers and
     * onOptionsItemSelected, the title in updateListTitle, the visible menu items, and which
     * adapter type the favourites observer casts to.
     */
    private var listingType = Section.Listing
    /**
     * Phrase committed with the keyboard's done action, or null once the search is cleared. While
     * it or a checked category is present, marker results collect single-spot IDs, and it is sent
     * as the listings query.
     */
    private var searchHelperString: String? = null
    /**
     * Armed when the search phrase or the category selection has changed. The next total-count
     * update then tracks one search with that count and sets it back to false.
     */
    private var changeDataAfterCategoriesAreSelected = false
    private var alertDialog: AlertDialog? = null
    private var lastFavoritePosition = 0
    /**
     * IDs of spots taken from single-spot markers (zoomFactor 0) while a category or search phrase
     * is active. The selected-spots observer shows only spots whose ID is in here, and the list is
     * cleared when neither filter is active.
     */
    private val favouritesList = ArrayList<Long>()
    /**
     * Set to false by reloadMarkers and to true after the user switches section or sort order.
     * While it is true, a positive total count does not move the sheet to state 6.
     */
    private var pagingDataUpdated = false
    /**
     * True only when the sheet's slide offset is exactly 1. It stops a zero count from moving a
     * fully open sheet back to state 4.
     */
    private var isBottomSheetExpanded = false

    /**
     * Runs from 0 to 1 to morph the drawer arrow. start() plays it when the search panel opens and
     * reverse() plays it back when the panel closes.
     */
    private val searchAnimator by lazy { ValueAnimator.ofFloat(0f, 1f) }
    /**
     * Built lazily on the first connection loss, after the layout exists, and then reused for
     * every later loss.
     */
    private val snackbar by lazy {
        showConnectionLostSnackbar(rootContainer, getString(R.string.snackbar_lost_connection), this@MapActivity)
    }
    /**
     * A tapped row goes to selectAutocomplete. Stable IDs let the list keep row identity across
     * setItems calls.
     */
    private val autocompleteAdapter =
        AutocompleteAdapter(this, ArrayList()) { autocompleteItem -> selectAutocomplete(autocompleteItem) }
            .apply { setHasStableIds(true) }
    private val categoriesAdapter = CategoryFilterAdapter(this, this, emptyList())
    /**
     * The first lambda turns the card's back action into onBackPressed. The second opens spot
     * details under request code 4817, which onActivityResult handles. The user coordinates fall
     * back from the device location to the visible map centre and then to 0.0. So with no device
     * fix and the map centred at 10.5, 20.25, the extras are "10.5" and "20.25".
     */
    private val spotPagerAdapter =
        SpotPagerAdapter(this, ArrayList(), { onBackPressed() }) { spot: SpotModel.SpotSimplifiedModel ->
            clearSearchText()
            startActivityForResult<SpotDetailsActivity>(
                4817,
                "extra.spot.details.id" to spot.id,
                "extra.spot.details.geoPoint" to resolveUserLocation(),
                "extra.spot.details.name" to spot.name,
                "extra.spot.tags" to getSelectedCategoryIds()?.toLongArray(),
                "extra.user.lat" to (mapViewModel.getDeviceLocation().value?.latitude
                    ?: map?.projection?.visibleRegion?.latLngBounds?.center?.latitude ?: 0.0).toString(),
                "extra.user.lon" to (mapViewModel.getDeviceLocation().value?.longitude
                    ?: map?.projection?.visibleRegion?.latLngBounds?.center?.longitude ?: 0.0).toString()
            )
        }
    /**
     * Rows come from languageOptions. A pick is reported to onLanguageSelected through this
     * activity.
     */
    private val languageAdapter = LanguageAdapter(languageOptions(), this, this)

    override fun getLayoutResId() = R.layout.map_navigation_draw

    /**
     * The steps run in order: insets are applied from the layout's own margin, categories and
     * intent extras are requested, the map is requested, observers attach, and then the widgets
     * are wired. setupBottomSheet comes before setupNavigationDrawer because the latter writes the
     * lateinit sheet state.
     */
    override fun onContentViewSet() {
        // Captures the layout's original top margin once, so each inset pass adds the status bar
        // height to it rather than to an already adjusted value.
        val params = activityCatalogSearchContainer.layoutParams as ViewGroup.MarginLayoutParams
        applyWindowInsets(params.topMargin)
        mapViewModel.loadCategories(currentLanguage())
        // Stores any deep link in the view model. handleDeepLink uses it once the map is ready.
        readIntentExtras()
        // The map is delivered later. onMapReady then sets map and runs deep-link handling.
        attachMapFragment()

        btnForceClose.setOnClickListener {
            forceCloseApp()
        }

        setupViewModelListeners()
        favouritesViewModel.fetchFavorites(currentLanguage())
        mapViewModel.setAutoRefreshTrigger()

        setupToolbar()
        setupBottomSheet()
        setupSearchField()
        setupNavigationDrawer()
        setupSearchList()
        setupPaging()
        setupCategoriesButton()
        setupFabButtons()
        // Leaves an 18 dp gap between neighbouring pager cards.
        viewPager.pageMargin = 18.dpToPx()
        viewPager.adapter = spotPagerAdapter
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearchList() {
        rvSearch.layoutManager = LinearLayoutManager(this)
        rvSearch.adapter = autocompleteAdapter
        // A touch on the results hides the keyboard and drops focus from the field. Returning
        // false lets the list still scroll and take taps.
        rvSearch.setOnTouchListener { _, _ ->
            hideKeyboard()
            svPlacesMap.clearFocus()
            false
        }
    }

    private fun setupBottomSheet() {
        // Starts with an empty SpotListAdapter, so the favourites observer's cast for the default
        // Listing section holds before any section is loaded.
        val adapter = createSpotAdapter()
        rvListResults.layoutManager = LinearLayoutManager(this)
        rvListResults.adapter = adapter
        bottomNavigationView.setOnNavigationItemSelectedListener(this)
        bottomSheetBehavior = CustomBehavior.from(bottom_sheet_layout)
        bottomSheetBehavior.isFitToContents = false
        // 0.3 is also the slide offset above which updateSheetAlpha starts fading the search card
        // and fading in the toolbar.
        bottomSheetBehavior.halfExpandedRatio = 0.3f
        bottomSheetBehavior.addBottomSheetCallback(object : CustomBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) {
                isBottomSheetExpanded = slideOffset == 1f
                updateSheetAlpha(slideOffset)
            }

            override fun onStateChanged(view: View, newState: Int) {
                updateSheetState(newState)
            }
        })
    }

    private fun setupCategoriesButton() {
        ivImageCategory.setOnClickListener { view ->
            if (mapViewModel.getCategories().value.isNullOrEmpty()) {
                // Categories are not loaded yet, so request them again
                pbCategoriesLoading.visible()
                view.invisible()
                mapViewModel.cancelPendingRequests()
                mapViewModel.loadCategories(currentLanguage())
            } else {
                // Request code 2345 brings the edited category list back to onActivityResult.
                startActivityForResult<CategoriesActivity>(
                    2345,
                    "extra.categories.items" to mapViewModel.getCategories().value,
                    "extra.listings.items" to favouritesViewModel.getListings().value
                )
            }
        }
    }

    private fun setupPaging() {
        // Horizontal chip row for the selected categories, filled by the categories observer.
        rvCategories.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvCategories.adapter = categoriesAdapter
    }

    private fun setupSearchField() {
        setupMapSearch()
        svPlacesMap.clearFocus()
        // closeSearchPanel runs first and, with a non-empty field, publishes an empty search,
        // nulls searchHelperString and reloads. The lines after it then publish the typed text and
        // set searchHelperString again, so the typed phrase is what remains.
        svPlacesMap.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                closeSearchPanel()
                val categories = mapViewModel.getCategories().value
                // Categories picked from autocomplete are unchecked first. setCategories
                // republishes the list, and the categories observer reloads markers.
                if (categories != null && categories.any { it.isCheckedFromAutocomplete }) {
                    uncheckAutocompleteCategories()
                    svPlacesMap.text?.toString()?.let { mapViewModel.updateSearchText(it) }
                } else {
                    val text = svPlacesMap.text?.toString()
                    if (text != null) mapViewModel.updateSearchText(text) else reloadMarkers()
                }
                searchHelperString = svPlacesMap.text.toString()
                true
            } else false
        }

        svPlacesMap.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Empty text clears the rows and asks for suggestions with a null query. One or two
            // characters clear the old rows before the request. Three or more keep the current
            // rows until the new results replace them. Each query carries the truncated zoom and
            // the search centre.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.toString()?.length ?: 0
                if (length == 0) {
                    autocompleteAdapter.clearItems()
                    mapViewModel.getAutocompleteResults(
                        null, getZoomLevel(),
                        getSearchCenter(), currentLanguage()
                    )
                    imageMapClose.invisible()
                } else {
                    if (rvSearch.visibility != View.VISIBLE) openSearchPanel()
                    if (length in 1..2)
                        autocompleteAdapter.clearItems()
                    mapViewModel.getAutocompleteResults(
                        s.toString(),
                        getZoomLevel(),
                        getSearchCenter(),
                        currentLanguage()
                    )
                    imageMapClose.visible()
                }
            }
        })

        // Drops the committed phrase and reloads markers without closing the search panel.
        imageMapClose.setOnClickListener {
            svPlacesMap.text.clear()
            searchHelperString = null
            reloadMarkers()
            it.invisible()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbarListResult)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        actionBar = supportActionBar
        toolbarListResult.overflowIcon =
            ContextCompat.getDrawable(this@MapActivity, R.drawable.ic_sorting)
        // The navigation icon puts the sheet in state 4 and the show-list text puts it in state 3.
        // updateSheetState hides the search card in state 3.
        toolbarListResult.setNavigationOnClickListener { bottomSheetBehavior.state = 4 }
        tvShowList.setOnClickListener {
            bottomSheetBehavior.state = 3
        }
    }

    private fun setupFabButtons() {
        // Going back to the device location removes the pager, the tapped pin and the selected
        // location. resolveUserLocation then falls back to the user location that
        // fetchUserLocation publishes.
        fabMyLocation.setOnClickListener {
            hideViewPager()
            userMapSelection?.remove()
            userMapSelection = null
            mapViewModel.setSelectedLocation(null)
            mapViewModel.fetchUserLocation(this)
        }
        fabBulletin.setOnClickListener {
            startActivity<BulletinActivity>()
        }
    }

    private fun setupMapSearch() {
        val drawerArrow = DrawerArrowDrawable(this)
        // Sets the drawer-arrow drawable after the first layout pass. The listener then removes
        // itself, so this runs once.
        svPlacesMap.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ivMenu.setImageDrawable(drawerArrow)
                svPlacesMap.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Morphs the menu icon into a back arrow while the search panel opens
        searchAnimator.addUpdateListener { drawerArrow.progress = it.animatedValue as Float }

        // The same icon opens the drawer while the search panel is hidden, and while the panel is
        // shown it clears the search, closes the panel and unchecks autocomplete categories.
        ivMenu.setOnClickListener {
            if (rvSearch.visibility != View.VISIBLE) {
                drawerLayout.openDrawer(GravityCompat.START)
            } else {
                svPlacesMap.text.clear()
                closeSearchPanel()
                hideKeyboard()
                uncheckAutocompleteCategories()
            }
        }
    }

    private fun setupNavigationDrawer() {
        tvLanguage.text = mapViewModel.getLanguageName() ?: ""
        // The version text is passed as the format argument of the app_version string.
        tvAppVersion.text = getString(R.string.app_version, "2.8")
        drawerLayout.closeDrawer(GravityCompat.START)
        // Writes the sheet state, so bottomSheetBehavior must already be set by setupBottomSheet.
        bottomSheetBehavior.state = 4
    }

    /**
     * Where inset listeners exist, each inset pass pushes the search card and the toolbar below
     * the status bar, places the header image one card height down, and pads the search results
     * below the card. With a 24 px inset, a 16 px margin and a 56 px card, the results start at 96
     * px. Older API levels use a fixed small padding in place of the inset.
     */
    private fun applyWindowInsets(cardViewTopMargin: Int) {
        val searchCardHeight = resources.getDimension(R.dimen.search_card_height).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            rootContainer.setOnApplyWindowInsetsListener { _, insets ->
                (activityCatalogSearchContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    cardViewTopMargin + insets.systemWindowInsetTop
                (ivHeaderImage.layoutParams as ViewGroup.MarginLayoutParams).topMargin = searchCardHeight
                (toolbarListResult.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    insets.systemWindowInsetTop
                rvSearch.setPadding(0, insets.systemWindowInsetTop + cardViewTopMargin + searchCardHeight, 0, 0)
                // Returning consumed insets stops them from being dispatched further down the view
                // hierarchy.
                insets.consumeSystemWindowInsets()
            }
        } else {
            rvSearch.setPadding(
                0,
                resources.getDimension(R.dimen.small_padding).toInt() + cardViewTopMargin + searchCardHeight,
                0,
                0
            )
        }
    }

    /**
     * Builds a new list adapter and observes a new paged result for the visible bounds. Benefits
     * send no search phrase. The centre falls back from the selected or user location to the
     * visible map centre and then to 0,0, so it is never null.
     */
    private fun showBenefits(bounds: LatLngBounds, sortType: Int? = null, isDescending: Boolean = false) {
        val adapter = createSpotAdapter()
        rvListResults.layoutManager = LinearLayoutManager(this)
        val center = resolveUserLocation()
            ?: (map?.projection?.visibleRegion?.latLngBounds?.center ?: LatLng(0.0, 0.0)).toQueryString()
        favouritesViewModel.loadBenefits(
            null,
            bounds.northeast.toQueryString(),
            bounds.southwest.toQueryString(),
            center,
            getSelectedCategoryIds(),
            sortType,
            isDescending,
            currentLanguage(),
            clNoDataContainer
        ).observe(this, Observer { adapter.submitList(it) })
        rvListResults.adapter = adapter
    }

    /**
     * Listings send searchHelperString as the query and pass resolveUserLocation as is, which may
     * be null. Here the sort type comes before the category IDs, while the benefit and helpline
     * loaders take them the other way round.
     */
    private fun showListings(bounds: LatLngBounds, sortType: Int? = null, isDescending: Boolean = false) {
        val adapter = createSpotAdapter()
        rvListResults.layoutManager = LinearLayoutManager(this)
        favouritesViewModel.loadListings(
            searchHelperString,
            bounds.northeast.toQueryString(),
            bounds.southwest.toQueryString(),
            resolveUserLocation(),
            sortType,
            getSelectedCategoryIds(),
            isDescending,
            currentLanguage(),
            clNoDataContainer
        ).observe(this, Observer { adapter.submitList(it) })
        rvListResults.adapter = adapter
    }

    /**
     * Works like showBenefits, with the helpline loader and the same non-null centre fallback.
     */
    private fun showHelplines(bounds: LatLngBounds, sortType: Int? = null, isDescending: Boolean = false) {
        val adapter = createSpotAdapter()
        rvListResults.layoutManager = LinearLayoutManager(this)
        val center = resolveUserLocation()
            ?: (map?.projection?.visibleRegion?.latLngBounds?.center ?: LatLng(0.0, 0.0)).toQueryString()
        favouritesViewModel.loadHelplines(
            null,
            bounds.northeast.toQueryString(),
            bounds.southwest.toQueryString(),
            center,
            getSelectedCategoryIds(),
            sortType,
            isDescending,
            currentLanguage(),
            clNoDataContainer
        ).observe(this, Observer { adapter.submitList(it) })
        rvListResults.adapter = adapter
    }

    /**
     * Favourites need no bounds or paging. The empty-state view is hidden, and the adapter is
     * built from the favourites the view model holds now.
     */
    private fun showFavorites() {
        clNoDataContainer.gone()
        val adapter = createFavouritesAdapter()
        rvListResults.layoutManager = LinearLayoutManager(this)
        rvListResults.adapter = adapter
    }

    /**
     * Rows open spot details under request code 4817 without a favourites position, so
     * onActivityResult skips its list refresh for them. The second lambda removes the spot from
     * favourites by its ID.
     */
    private fun createFavouritesAdapter(): FavoriteSpotAdapter {
        return FavoriteSpotAdapter(
            this, favouritesViewModel.getFavorites().value ?: ArrayList<FavoriteSpotForSync>(),
            { spotId: Int, name: String ->
                startActivityForResult<SpotDetailsActivity>(
                    4817,
                    "extra.spot.details.id" to spotId,
                    "extra.spot.details.geoPoint" to resolveUserLocation(),
                    "extra.spot.details.name" to name,
                    "extra.spot.tags" to getSelectedCategoryIds()?.toLongArray(),
                    "extra.user.lat" to (mapViewModel.getDeviceLocation().value?.latitude
                        ?: map?.projection?.visibleRegion?.latLngBounds?.center?.latitude ?: 0.0).toString(),
                    "extra.user.lon" to (mapViewModel.getDeviceLocation().value?.longitude
                        ?: map?.projection?.visibleRegion?.latLngBounds?.center?.longitude ?: 0.0).toString()
                )
            },
            { spotId: Int -> favouritesViewModel.deleteFromFavorites(spotId.toLong()) })
    }

    private fun createSpotAdapter(): SpotListAdapter {
        // Captured once when the adapter is built, so taps send the tags that were selected at
        // that moment. The adapter also gets their count and the current favourites.
        val selectedCategoryIds = getSelectedCategoryIds()

        return SpotListAdapter(
            { spot: SpotModel.SpotSimplifiedModel?, layoutPosition: Int ->
                startActivityForResult<SpotDetailsActivity>(
                    4817,
                    "extra.spot.details.id" to spot?.id,
                    "extra.spot.details.geoPoint" to resolveUserLocation(),
                    "extra.spot.details.name" to spot?.name,
                    "extra.favourites.position" to layoutPosition,
                    "extra.spot.tags" to selectedCategoryIds?.toLongArray(),
                    "extra.user.lat" to (mapViewModel.getDeviceLocation().value?.latitude
                        ?: map?.projection?.visibleRegion?.latLngBounds?.center?.latitude ?: 0.0).toString(),
                    "extra.user.lon" to (mapViewModel.getDeviceLocation().value?.longitude
                        ?: map?.projection?.visibleRegion?.latLngBounds?.center?.longitude ?: 0.0).toString()
                )
            },
            selectedCategoryIds?.size ?: 0,
            favouritesViewModel.getFavorites().value ?: ArrayList<FavoriteSpotForSync>(),
            { spot: SpotModel.SpotSimplifiedModel, isFavorite: Boolean, layoutPosition: Int ->
                lastFavoritePosition = layoutPosition
                if (isFavorite) {
                    favouritesViewModel.addToFavorites(
                        FavoriteSpot(spot.id.toLong(), spot.name, spot.type, spot.rate, spot.coverImage)
                    )
                } else {
                    favouritesViewModel.deleteFromFavorites(spot.id.toLong())
                }
                favouritesViewModel.fetchFavorites(currentLanguage())
            })
    }

    private fun setupViewModelListeners() {
        // A null location means there is no fix. The camera and the pin go to
        // DEFAULT_LOCATION_VALUE, but the selected location stays null, so resolveUserLocation
        // does not report the default point.
        mapViewModel.getUserLocation().observe(this, Observer { location: LatLng? ->
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(location ?: DEFAULT_LOCATION_VALUE, 10.116987f))
            placeUserMarker(location ?: DEFAULT_LOCATION_VALUE)
            mapViewModel.setSelectedLocation(location)
            reloadMarkers()
        })

        mapViewModel.getClusterRefreshFlag().observe(this, Observer { _: Boolean ->
            mapViewModel.refreshForLocation(resolveSearchLocation())
            reloadMarkers()
        })

        mapViewModel.getErrorMessage().observe(this, Observer { message: String ->
            Toast.makeText(this@MapActivity, message, Toast.LENGTH_SHORT).show()
        })

        mapViewModel.getCategories().observe(this, Observer { categories: List<CategoryModel>? ->
            pbCategoriesLoading.invisible()
            ivImageCategory.visible()
            // The search-change check runs before reloadMarkers so the next count update can track
            // the changed search. Both sentinel chips use ID -1; checking A and B gives the chips
            // [unselect all, A, B, more tags].
            if (categories != null && categories.any { it.isChecked || it.isCheckedFromAutocomplete }) {
                changeDataAfterCategoriesAreSelected =
                    searchHelper.hasSearchChanged(mapViewModel.getSearchPhrase().value)
                reloadMarkers()
                val selectedItems = categories.filter { it.isChecked || it.isCheckedFromAutocomplete }.toMutableList()
                // Chip row starts with "unselect all" and ends with "more tags"
                selectedItems.add(
                    0,
                    CategoryModel(-1L, getString(R.string.option_unselect_all), LabelKind.TAG, null, false, false, true)
                )
                selectedItems.add(
                    selectedItems.size,
                    CategoryModel(-1L, getString(R.string.option_more_tags), LabelKind.TAG, null, false, false, true)
                )
                categoriesAdapter.updateCategories(selectedItems)
                return@Observer
            }
            // With nothing checked, the chip row is emptied and markers reload without filters.
            categoriesAdapter.updateCategories(emptyList())
            reloadMarkers()
        })

        mapViewModel.getSelectedSpots().observe(this, Observer { spots: List<SpotModel.SpotSimplifiedModel> ->
            val categories = mapViewModel.getCategories().value
            val hasChecked = categories != null && categories.any { it.isChecked || it.isCheckedFromAutocomplete }
            // With no filter or phrase, the pager gets every spot in the result unchanged.
            if (!hasChecked && searchHelperString == null) {
                showViewPager()
                spotPagerAdapter.setSpots(spots)
                return@Observer
            }
            // Only spots that belong to the single-spot markers currently on the map
            val spotsToShow = ArrayList<SpotModel.SpotSimplifiedModel>()
            // Walks the collected IDs in order and skips IDs already added. Collected IDs [7, 3,
            // 7] with spots 3 and 7 in the result give the cards [7, 3].
            for (spotId in favouritesList) {
                val spot = spots.firstOrNull { it.id.toLong() == spotId }
                if (spot != null && spotsToShow.firstOrNull { it.id == spot.id } == null) {
                    spotsToShow.add(spot)
                }
            }
            timber.log.Timber.d("SPOTTOSHOW $spotsToShow")
            if (spotsToShow.isNotEmpty()) {
                showViewPager()
                spotPagerAdapter.setSpots(spotsToShow)
            } else {
                // No collected spot is in the result: the sheet is made non-hideable, set to state
                // 4, and a toast is shown.
                bottomSheetBehavior.isHideable = false
                bottomSheetBehavior.state = 4
                Toast.makeText(this, getString(R.string.spot_not_match_category), Toast.LENGTH_SHORT).show()
            }
        })

        mapViewModel.getMarkers().observe(this, Observer { markers: List<MarkerClusterItem> ->
            val categories = mapViewModel.getCategories().value
            if (categories != null) {
                val hasChecked = categories.any { it.isChecked || it.isCheckedFromAutocomplete }
                if (!hasChecked && searchHelperString == null) {
                    favouritesList.clear()
                } else {
                    // Only zoomFactor 0 items are single spots. Each item's id is a list, and all
                    // its IDs are appended without clearing earlier ones.
                    val singleSpots = markers.filter { it.zoomFactor == 0 }
                    for (item in singleSpots) {
                        for (spotId in item.id) {
                            favouritesList.add(spotId)
                        }
                    }
                }
            }
            // Runs even when categories have not loaded yet; in that case the ID list is left
            // untouched.
            showMarkers(markers)
        })

        mapViewModel.getAutocompleteItems().observe(this, Observer { items: ArrayList<AutocompleteItem> ->
            autocompleteAdapter.setItems(items)
        })

        mapViewModel.getAddressBounds().observe(this, Observer { bounds: LatLngBounds ->
            map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 13), object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    reloadMarkers()
                }

                override fun onCancel() {
                    reloadMarkers()
                }
            })
        })

        mapViewModel.getSelectedSpotMarker().observe(this, Observer { item: MarkerClusterItem ->
            resetMarkers()
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(item.latLng, 17f))
            val marker = map?.addMarker(
                MarkerOptions().position(item.latLng)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(resources, R.drawable.ic_marker_selected)
                        )
                    )
            )
            marker?.tag = item
            item.isSelected = true
            mapViewModel.loadSpotById(item.id[0], currentLanguage())
        })

        mapViewModel.getMarkersLoading().observe(this, Observer { isLoading: Boolean ->
            if (isLoading) pbMarkersLoading.visible() else pbMarkersLoading.gone()
        })

        mapViewModel.getConnectionStatus().observe(this, Observer { isAvailable: Boolean ->
            if (!isAvailable) {
                // The callback removes itself once the snackbar is dismissed. On dismissal it
                // hides a marker spinner still running and redraws the pager cards if they are
                // shown.
                snackbar.show()
                snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        transientBottomBar?.removeCallback(this)
                        if (pbMarkersLoading.visibility == View.VISIBLE) {
                            pbMarkersLoading.gone()
                        }
                        if (viewPager.visibility == View.VISIBLE) {
                            spotPagerAdapter.notifyDataSetChanged()
                        }
                    }
                })
                // Also undoes the category-retry spinner, so the button can be tapped again.
                if (pbCategoriesLoading.visibility == View.VISIBLE) {
                    pbCategoriesLoading.invisible()
                    ivImageCategory.visible()
                }
            }
        })

        favouritesViewModel.getTotalCount().observe(this, Observer { count: Int ->
            if (count > 0 && !pagingDataUpdated && viewPager.visibility != View.VISIBLE) {
                bottomSheetBehavior.state = 6
            } else if (count == 0 && viewPager.visibility != View.VISIBLE && !isBottomSheetExpanded) {
                bottomSheetBehavior.state = 4
            }
            updateListTitle(count)

            val searchPhrase = searchHelperString
            // Each new search phrase is tracked only once
            if (searchPhrase != null && (mapViewModel.getPreference("search_phrase") == null
                        || mapViewModel.getPreference("search_phrase") != searchPhrase)
            ) {
                mapViewModel.setPreference("search_phrase", searchPhrase)
                favouritesViewModel.trackSearch(
                    searchHelperString, count, currentLanguage(), resolveSearchLocation(),
                    getSelectedCategoryIdsAsInt() ?: emptyList()
                )
            }
            // A changed category or phrase tracks one more search. With no phrase the count sent
            // is 0, so a category filter with 12 results reports 0.
            if (changeDataAfterCategoriesAreSelected) {
                val resultCount = if (searchHelperString.isNullOrEmpty()) 0 else count
                favouritesViewModel.trackSearch(
                    searchHelperString, resultCount, currentLanguage(), resolveSearchLocation(),
                    getSelectedCategoryIdsAsInt() ?: emptyList()
                )
                changeDataAfterCategoriesAreSelected = false
            }
        })

        mapViewModel.getSearchPhrase().observe(this, Observer { searchPhrase: String? ->
            val categories = mapViewModel.getCategories().value
            val hasChecked = categories != null && categories.any { it.isChecked || it.isCheckedFromAutocomplete }
            // Arms the tracking flag from the phrase and whether any category is checked.
            changeDataAfterCategoriesAreSelected = searchHelper.shouldUpdate(hasChecked, searchPhrase)
        })

        mapViewModel.getMaintenanceMode().observe(this, Observer { isMaintenance: Boolean ->
            if (isMaintenance) {
                // Both view models can report maintenance. showDialog keeps at most one
                // maintenance dialog on screen.
                showDialog(inflateView(R.layout.dialog_maintenance))
            }
        })

        favouritesViewModel.getMaintenanceMode().observe(this, Observer { isMaintenance: Boolean ->
            if (isMaintenance) {
                showDialog(inflateView(R.layout.dialog_maintenance))
            }
        })

        favouritesViewModel.getFavorites().observe(this, Observer { favorites: List<FavoriteSpotForSync> ->
            val adapter: RecyclerView.Adapter<*>
            if (listingType == Section.Favorite) {
                // Assumes rvListResults holds a FavoriteSpotAdapter exactly when listingType is
                // Favorite, and a SpotListAdapter otherwise; the casts depend on it.
                val favoriteAdapter = rvListResults.adapter as FavoriteSpotAdapter
                adapter = favoriteAdapter
                favoriteAdapter.replaceFavorites(favorites)
            } else {
                val spotAdapter = rvListResults.adapter as SpotListAdapter
                adapter = spotAdapter
                spotAdapter.updateFavorites(favorites)
            }
            // Whichever adapter is shown gets the new favourites, and then all its rows are
            // redrawn.
            adapter.notifyDataSetChanged()
        })

        favouritesViewModel.getUnsupportedVersion().observe(this, Observer { _: Boolean ->
            showUpdateDialog()
        })
    }

    /**
     * Above the 0.3 threshold, the search card and list labels fade while the toolbar fades in,
     * with no animation time. At slide offset 0.4 the card alpha is 1 - 2 * 0.4 * 0.6 = 0.52, the
     * labels get 1 - 4 * 0.4 * 0.6 = 0.04, and the toolbar gets 0.4 * 8 * 0.6 - 1 = 0.92. At or
     * below the threshold, the card and labels are opaque and the toolbar is fully transparent.
     */
    private fun updateSheetAlpha(slideOffset: Float) {
        if (slideOffset > bottomSheetBehavior.halfExpandedRatio) {
            activityCatalogSearchContainer.animate().alpha(1 - 2 * slideOffset * 0.6f).setDuration(0L).start()
            val textAlpha = 1 - 4 * slideOffset * 0.6f
            tvShowList.animate().alpha(textAlpha).setDuration(0L).start()
            tvShowListCount.animate().alpha(textAlpha).setDuration(0L).start()
            toolbarListResult.animate().alpha(slideOffset * 8 * 0.6f - 1).setDuration(0L).start()
        } else {
            activityCatalogSearchContainer.animate().alpha(1f).setDuration(0L).start()
            tvShowList.animate().alpha(1f).setDuration(0L).start()
            tvShowListCount.animate().alpha(1f).setDuration(0L).start()
            toolbarListResult.animate().alpha(0f).setDuration(0L).start()
        }
    }

    /**
     * State 3 hides the labels and the search card and rebuilds the options menu so sort items
     * match the current section. Any other state shows them again, and returns early if they are
     * already visible.
     */
    private fun updateSheetState(newState: Int) {
        if (newState != 3) {
            if (tvShowList.visibility == View.VISIBLE && activityCatalogSearchContainer.visibility == View.VISIBLE) {
                return
            }
            tvShowList.visible()
            tvShowListCount.visible()
            activityCatalogSearchContainer.visible()
        } else {
            tvShowList.gone()
            tvShowListCount.gone()
            activityCatalogSearchContainer.gone()
            invalidateOptionsMenu()
        }
    }

    /**
     * Favourites show a plain title with no count. With 5 results, the toolbar title is the
     * list_result string followed by "(5)", and the count line is "5" plus the plural form for 5.
     */
    private fun updateListTitle(result: Int) {
        if (listingType == Section.Favorite) {
            actionBar?.title = getString(R.string.favorites)
            tvShowList.text = getString(R.string.favorites)
            tvShowListCount.text = ""
        } else {
            actionBar?.title = getString(R.string.list_result) + "(" + result + ")"
            tvShowList.text = getString(R.string.list_result)
            tvShowListCount.text = "$result ${resources.getQuantityString(R.plurals.results, result)}"
        }
    }

    /**
     * True only when the search query is empty and at least one category is checked. Callers then
     * load lists with sort type 2, the value the sortTagsMatching menu item uses.
     */
    private fun shouldSortByTags(): Boolean {
        if (mapViewModel.getSearchQuery().isEmpty()) {
            val checkedCategories =
                mapViewModel.getCategories().value?.filter { it.isChecked || it.isCheckedFromAutocomplete }
            if (!checkedCategories.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Rebuilds the list for the current section first. Then it clears the map, keeping the
     * location pin, and draws one marker per item with the item as its tag. An empty result sets
     * the count title to 0 and shows a toast.
     */
    private fun showMarkers(result: List<MarkerClusterItem>) {
        if (shouldSortByTags()) {
            when (listingType) {
                Section.Benefit -> showBenefits(getMapBounds(), 2)
                Section.Helpline -> showHelplines(getMapBounds(), 2)
                Section.Favorite -> showFavorites()
                else -> showListings(getMapBounds(), 2)
            }
        } else {
            when (listingType) {
                Section.Benefit -> showBenefits(getMapBounds())
                Section.Helpline -> showHelplines(getMapBounds())
                Section.Favorite -> showFavorites()
                else -> showListings(getMapBounds())
            }
        }
        resetMarkers()
        if (result.isEmpty()) {
            updateListTitle(0)
            Toast.makeText(
                this@MapActivity,
                getString(R.string.title_no_result),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            for (listItem in result) {
                val markerItem = map?.addMarker(
                    MarkerOptions().position(listItem.latLng).icon(listItem.bitmapDescriptor)
                )
                markerItem?.tag = listItem
            }
        }
        // Returning true consumes the tap, so the map skips its default marker behaviour. Untagged
        // markers, such as the location pin, return false and keep that behaviour.
        map?.setOnMarkerClickListener { marker: Marker ->
            if (marker.tag != null) {
                val item = marker.tag as MarkerClusterItem
                if (item.zoomFactor != 0) {
                    // Cluster: zoom in to split it
                    resetMarkers()
                    // A cluster clears the map and zooms to its own zoomFactor over 20 ms.
                    map?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(marker.position, item.zoomFactor.toFloat()),
                        20,
                        object : GoogleMap.CancelableCallback {
                            override fun onFinish() {}

                            override fun onCancel() {}
                        })
                } else {
                    // Removes the previously drawn selected marker and flips and redraws its item,
                    // unless it is the tapped item.
                    if (selectedMarker.isNotEmpty()) {
                        val markers = selectedMarker.keys
                        val items = selectedMarker.values
                        for (selected in markers) {
                            selected.remove()
                        }
                        for (selectedItem in items) {
                            // The tapped marker's own item is toggled by selectMarker alone.
                            if (selectedItem === item) continue
                            selectedItem.isSelected = !selectedItem.isSelected
                            refreshMarkerIcon(selectedItem)
                        }
                    }
                    selectMarker(item)
                }
                return@setOnMarkerClickListener true
            }
            return@setOnMarkerClickListener false
        }
    }

    /**
     * Tapping an already selected spot hides the pager. Tapping any other spot loads that spot by
     * its first ID. Either way the flag flips and the marker is redrawn with the matching icon.
     */
    private fun selectMarker(markerItem: MarkerClusterItem) {
        if (markerItem.isSelected) {
            hideViewPager()
        } else {
            mapViewModel.loadSpotById(markerItem.id.first(), currentLanguage())
        }
        markerItem.isSelected = !markerItem.isSelected
        refreshMarkerIcon(markerItem)
    }

    /**
     * Chooses the selected or enabled icon from the item's current flag.
     */
    private fun refreshMarkerIcon(markerItem: MarkerClusterItem) {
        val iconName =
            if (markerItem.isSelected) R.drawable.ic_marker_selected else R.drawable.ic_marker_enable
        addMarker(iconName, markerItem)
    }

    /**
     * Decodes the icon bitmap from resources on each call. The new marker then replaces whatever
     * selectedMarker held.
     */
    private fun addMarker(iconResource: Int, markerItem: MarkerClusterItem) {
        val markerData = MarkerOptions()
            .position(markerItem.latLng)
            .icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources, iconResource
                    )
                )
            )
        val marker = map?.addMarker(markerData)
        marker?.tag = markerItem

        selectedMarker.clear()
        if (marker != null) {
            selectedMarker[marker] = markerItem
        }
    }

    /**
     * When a pin already exists, the whole map and the selection are wiped first. Callers such as
     * the map-click handler then reload markers to redraw them.
     */
    private fun placeUserMarker(latLng: LatLng) {
        if (userMapSelection != null) {
            selectedMarker.clear()
            map?.clear()
        }
        val options = MarkerOptions().position(latLng)
        options.icon(bitmapDescriptorFromVector(this, R.drawable.ic_current_marker))
        userMapSelection = map?.addMarker(options)
    }

    /**
     * Wipes every marker and the selection, then redraws the location pin only when a pin was
     * placed and a selected location is stored. The redrawn pin is not assigned to
     * userMapSelection.
     */
    private fun resetMarkers() {
        map?.clear()
        selectedMarker.clear()
        if (userMapSelection != null && mapViewModel.getSelectedLocation() != null) {
            val location = mapViewModel.getSelectedLocation()
            map?.addMarker(
                MarkerOptions().position(location!!)
                    .icon(bitmapDescriptorFromVector(this, R.drawable.ic_current_marker))
            )
        }
    }

    /**
     * Cancels pending requests so results for an older view do not arrive late, then asks for
     * markers for the current zoom and bounds. It also re-enables the sheet's automatic move on
     * the next positive count.
     */
    private fun reloadMarkers() {
        pagingDataUpdated = false
        mapViewModel.cancelPendingRequests()
        mapViewModel.loadMarkers(
            this,
            getZoomLevel(),
            getMapBounds(),
            currentLanguage()
        )
    }

    /**
     * Hides the sheet, which is made hideable before state 5, and moves the force-close button
     * down 48 dp. If the pager is hidden, it slides the pager to translationY 0 over 300 ms after
     * a 150 ms delay. The pager turns visible and the FAB group anchors to it only when the
     * animation starts.
     */
    private fun showViewPager() {
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = 5
        btnForceClose.translationY = 48.dpToPx().toFloat()
        if (viewPager.visibility != View.VISIBLE) {
            val animator = ObjectAnimator.ofFloat(viewPager, getString(R.string.translationY), 0f)
            animator.duration = 300L
            animator.startDelay = 150L
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {
                    viewPager.visible()
                    (fabContainer.layoutParams as CoordinatorLayout.LayoutParams).anchorId = viewPager.id
                }
            })
            animator.start()
        }
    }

    /**
     * Slides the pager down by its own height over 300 ms. When the animation ends, the pager is
     * gone, the FAB group anchors back to the sheet, and the sheet goes to state 4, which cannot
     * hide because isHideable was turned off first.
     */
    private fun hideViewPager() {
        if (viewPager.visibility == View.VISIBLE) {
            bottomSheetBehavior.isHideable = false
            val animator = ObjectAnimator.ofFloat(
                viewPager,
                getString(R.string.translationY),
                viewPager.height.toFloat()
            )
            animator.duration = 300L
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    viewPager.gone()
                    (fabContainer.layoutParams as CoordinatorLayout.LayoutParams).anchorId = bottom_sheet_layout.id
                    bottomSheetBehavior.state = 4
                }

                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {}
            })
            animator.start()
            btnForceClose.translationY = 0f
        }
    }

    /**
     * Hides keyboard and results and returns the sheet to state 4 unless the pager is shown. A
     * non-empty field also resets the published search and reloads markers, but the field text
     * itself is left as is.
     */
    private fun closeSearchPanel() {
        hideKeyboard()
        svPlacesMap.clearFocus()
        bottomSheetBehavior.isHideable = false
        rvSearch.hideWithTransition(rootContainer, Slide(Gravity.BOTTOM))
        if (viewPager.visibility != View.VISIBLE) {
            bottomSheetBehavior.state = 4
        }
        if (svPlacesMap.text.toString().isNotEmpty()) {
            mapViewModel.updateSearchText("")
            searchHelperString = null
            reloadMarkers()
        }

        searchAnimator.reverse()
    }

    private fun openSearchPanel() {
        // The sheet must be hideable before state 5 can hide it to make room for the results.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = 5
        rvSearch.showWithTransition(rootContainer, Slide(Gravity.BOTTOM))
        searchAnimator.start()
    }

    /**
     * Context rows put their description into the field, which fires the text watcher and a new
     * autocomplete query. Address rows move the camera to the address bounds, and suggested spots
     * load that spot by ID. Any other type is only logged.
     */
    private fun selectAutocomplete(autocompleteItem: AutocompleteItem) {
        if (autocompleteItem is ContextModel)
            svPlacesMap.setText(
                autocompleteItem.contextDescription,
                TextView.BufferType.EDITABLE
            )
        else if (autocompleteItem is AddressModel) {
            // Clearing the text first lets closeSearchPanel see an empty field and skip its own
            // reload. The address-bounds observer reloads after the camera moves.
            clearSearchText()
            closeSearchPanel()
            mapViewModel.cancelPendingRequests()
            mapViewModel.loadBoundsByAddress(autocompleteItem.address)
        } else if (autocompleteItem is SuggestionSpotModel) {
            // Suggested spots skip closeSearchPanel, so the sheet state and the published search
            // are left unchanged.
            mapViewModel.cancelPendingRequests()
            mapViewModel.loadSpotById(autocompleteItem.id, currentLanguage())
            hideKeyboard()
            clearSearchText()
            rvSearch.hideWithTransition(rootContainer, Slide(Gravity.BOTTOM))
            searchAnimator.reverse()
        } else timber.log.Timber.w(getString(R.string.autocomplete_warning))
    }

    /**
     * Returns early when both the phrase and the field are already blank, so the text watcher is
     * not fired for nothing.
     */
    private fun clearSearchText() {
        if (searchHelperString.isNullOrBlank() && svPlacesMap.text.isBlank()) {
            return
        }
        searchHelperString = null
        svPlacesMap.text.clear()
        if (svPlacesMap.hasFocus()) {
            svPlacesMap.clearFocus()
        }
    }

    /**
     * The adapter is given the dialog so onLanguageSelected can dismiss it before restarting.
     */
    private fun showLanguageDialog() {
        languageAdapter.setCurrentLanguage(mapViewModel.getLanguageName() ?: "")
        val dialogBuilder = AlertDialog.Builder(this@MapActivity)
        val dialogView = LayoutInflater.from(this@MapActivity).inflate(R.layout.dialog_languages, null)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.show()

        dialogView.rvLanguages.setHasFixedSize(true)
        dialogView.rvLanguages.adapter = languageAdapter
        dialogView.rvLanguages.layoutManager = LinearLayoutManager(this@MapActivity)

        languageAdapter.setDialog(alertDialog)
    }

    /**
     * Flags are changed in place, and setCategories republishes the list so the categories
     * observer runs. A null list is published as an empty one.
     */
    private fun uncheckAutocompleteCategories() {
        val categories = mapViewModel.getCategories().value
        categories?.forEach {
            it.isCheckedFromAutocomplete = false
        }
        mapViewModel.setCategories(categories ?: ArrayList())
    }

    /**
     * Skips the call while a dialog from an earlier call is still showing, so repeated maintenance
     * events stack only one dialog.
     */
    private fun showDialog(view: View) {
        val currentDialog = alertDialog
        if (currentDialog != null && currentDialog.isShowing) return

        val dialog = DialogHelper(this, view).show()
        alertDialog = dialog
        val closeButton = view.btn_dismiss_dialog
        closeButton.visible()
        closeButton.setOnClickListener { dialog.dismiss() }
    }

    /**
     * The update button opens the store page built from the market_url string plus this package
     * name.
     */
    private fun showUpdateDialog() {
        val dialogBuilder = AlertDialog.Builder(this@MapActivity)
        dialogBuilder.setTitle(R.string.app_name)
        dialogBuilder.setMessage(R.string.dialog_app_is_spot_supporting_version_api)
        dialogBuilder.setNegativeButton(android.R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
        dialogBuilder.setPositiveButton(R.string.dialog_app_update) { _, _ ->
            val goToMarket = Intent(Intent.ACTION_VIEW)
            goToMarket.data = Uri.parse(getString(R.string.market_url) + this@MapActivity.packageName)
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this@MapActivity.startActivity(goToMarket)
        }
        dialogBuilder.show()
    }

    /**
     * Runs from onMapReady, so the visible centre is available as a fallback. An OpenSpot link
     * with a non-zero ID opens its details. A LocateToMap link supplies the start location and its
     * tags. Every path then fetches the location and refreshes.
     */
    private fun handleDeepLink() {
        val deepLink = mapViewModel.getDeepLink()
        var location: LatLng? = null
        if (deepLink is DeepLinkTarget.OpenSpot) {
            val spotId = deepLink.id
            if (spotId != null && spotId != 0L) {
                val center = map?.projection?.visibleRegion?.latLngBounds?.center
                val deviceLocation = mapViewModel.getDeviceLocation().value
                startActivityForResult<SpotDetailsActivity>(
                    4817,
                    "extra.spot.details.id" to spotId.toInt(),
                    "extra.spot.details.geoPoint" to resolveUserLocation(),
                    "extra.spot.details.name" to getString(R.string.spot_details_label),
                    "extra.user.lat" to ((deviceLocation ?: center)?.latitude ?: 0.0).toString(),
                    "extra.user.lon" to ((deviceLocation ?: center)?.longitude ?: 0.0).toString()
                )
            }
        } else if (deepLink is DeepLinkTarget.LocateToMap) {
            location = deepLink.latLng
            mapViewModel.checkTags(deepLink.tags)
        }
        mapViewModel.fetchUserLocation(this, location)
        mapViewModel.refreshForLocation(resolveSearchLocation())
    }

    /**
     * Uses the user location when it lies inside the visible bounds, or else the bounds centre. A
     * user at 1,1 with the view spanning 0..2 returns the user point, and with the view spanning
     * 5..7 returns 6,6.
     */
    private fun resolveSearchLocation(): String {
        val userLocation = mapViewModel.getUserLocation().value
        if (userLocation != null && getMapBounds().contains(userLocation)) {
            mapViewModel.getUserLocation().value?.toQueryString()?.let { return it }
        }
        return getMapBounds().center.toQueryString()
    }

    /**
     * Before the map is ready this is a zero-size box at 0,0, whose centre is 0,0.
     */
    private fun getMapBounds(): LatLngBounds {
        return map?.projection?.visibleRegion?.latLngBounds
            ?: LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0))
    }

    /**
     * A selected point, tapped or published by the location observer, wins over the user location.
     * The result is null when neither exists.
     */
    private fun resolveUserLocation(): String? =
        mapViewModel.getSelectedLocation()?.toQueryString()
            ?: mapViewModel.getUserLocation().value?.toQueryString()

    /**
     * Like resolveSearchLocation, but it checks the selected location and returns the default
     * location before the map is ready.
     */
    private fun getSearchCenter(): String {
        val googleMap = map ?: return DEFAULT_LOCATION_VALUE.toQueryString()
        val bounds = googleMap.projection.visibleRegion.latLngBounds
        val selectedLocation = mapViewModel.getSelectedLocation()
        if (selectedLocation != null && bounds.contains(selectedLocation)) {
            return selectedLocation.toQueryString()
        }
        return bounds.center.toQueryString()
    }

    /**
     * IDs of categories checked by the user or from autocomplete. Null only when categories have
     * not loaded.
     */
    private fun getSelectedCategoryIds(): List<Long>? =
        mapViewModel.getCategories().value
            ?.filter { it.isChecked || it.isCheckedFromAutocomplete }
            ?.map { it.id }

    private fun getSelectedCategoryIdsAsInt(): List<Int>? =
        mapViewModel.getCategories().value
            ?.filter { it.isChecked || it.isCheckedFromAutocomplete }
            ?.map { it.id.toInt() }

    /**
     * Truncates the camera zoom, so 12.9 gives 12. Before the map is ready it returns 13.
     */
    private fun getZoomLevel(): Int = map?.cameraPosition?.zoom?.toInt() ?: 13

    /**
     * Each tab loads its list sorted by tags when shouldSortByTags holds, then records the
     * section. pagingDataUpdated stops the next count from moving the sheet on its own.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.bottomNavigationBenefits -> {
                if (shouldSortByTags()) showBenefits(getMapBounds(), 2) else showBenefits(getMapBounds())
                listingType = Section.Benefit
            }
            R.id.bottomNavigationFavourites -> {
                showFavorites()
                listingType = Section.Favorite
                updateListTitle(0)
            }
            R.id.bottomNavigationListings -> {
                if (shouldSortByTags()) showListings(getMapBounds(), 2) else showListings(getMapBounds())
                listingType = Section.Listing
            }
            R.id.bottomNavigationPhonelines -> {
                if (shouldSortByTags()) showHelplines(getMapBounds(), 2) else showHelplines(getMapBounds())
                listingType = Section.Helpline
            }
        }
        invalidateOptionsMenu()
        pagingDataUpdated = true
        return true
    }

    /**
     * Clears both check flags on each given category, matched by ID, then republishes the list so
     * chips and markers update.
     */
    override fun onCategoriesSelected(categories: List<CategoryModel>) {
        val categoriesList = mapViewModel.getCategories().value
        for (category in categories) {
            categoriesList?.firstOrNull { it.id == category.id }?.isChecked = false
            categoriesList?.firstOrNull { it.id == category.id }?.isCheckedFromAutocomplete = false
        }
        mapViewModel.setCategories(categoriesList ?: ArrayList())
    }

    /**
     * Clears both flags on the category with the removed chip's ID, then republishes the list.
     */
    override fun onCategoryRemoved(item: CategoryModel) {
        val categoriesList = mapViewModel.getCategories().value ?: mutableListOf()
        val sourceCategory = categoriesList.firstOrNull { it.id == item.id }
        sourceCategory?.isChecked = false
        sourceCategory?.isCheckedFromAutocomplete = false
        mapViewModel.setCategories(categoriesList)
    }

    /**
     * Reuses the category button, so a missing category list retries the load instead of opening
     * the picker.
     */
    override fun onMoreTagsClicked() {
        ivImageCategory.performClick()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Top padding of 80 dp shifts the map's controls and centre below the search card.
        googleMap.setPadding(0, 80.dpToPx(), 0, 0)
        // Zoom is clamped to 3..17, which caps the zoom 17 used for a selected spot marker.
        googleMap.setMaxZoomPreference(17f)
        googleMap.setMinZoomPreference(3f)
        // A tap places a pin there, makes it the selected location and reloads markers.
        googleMap.setOnMapClickListener { latLng ->
            placeUserMarker(latLng)
            mapViewModel.setSelectedLocation(latLng)
            reloadMarkers()
        }
        val uiSettings = googleMap.uiSettings
        uiSettings.isZoomGesturesEnabled = true
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isMyLocationButtonEnabled = false
        uiSettings.isMapToolbarEnabled = false
        googleMap.setOnCameraIdleListener {
            mapViewModel.clusterRefreshFlagOff()
        }
        // Deep links are handled only after the map is configured, so their fetch and refresh see
        // real bounds.
        handleDeepLink()
        activityCatalogSearchContainer.visible()
    }

    /**
     * Matches the clicked drawer view by identity. The drawer is closed before any action runs.
     */
    fun navigationClickListener(view: View) {
        drawerLayout.closeDrawer(GravityCompat.START)
        if (view == tvAbout) {
            DialogHelper(this).showMessage(getString(R.string.info_about_app))
        } else if (view == tvTermsOfService) {
            browse("https://search.vendor.example/terms-of-service")
        } else if (view == tvPrivacyPolicy) {
            browse("https://search.vendor.example/privacy-policy")
        } else if (view == rlLanguage) {
            showLanguageDialog()
        } else if (view == tvEmailSupport) {
            email(getString(R.string.email_support_help_seeker))
        } else if (view == tvRateUs) {
            browse("market://details?id=$packageName", true)
        } else if (view == btnEmergencyCall) {
            callPhone("911")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Categories come back in full. setCategories republishes them, and the search panel
        // closes only when it is shown without focus.
        if (requestCode == 2345) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val categoriesList =
                        data.getParcelableArrayListExtra<CategoryModel>("extra.categories.items")
                            ?: emptyList<CategoryModel>()
                    mapViewModel.setCategories(categoriesList.toMutableList())
                    if (categoriesList.none { it.isChecked || it.isCheckedFromAutocomplete }) {
                        reloadMarkers()
                    }
                }
                if (!svPlacesMap.isFocused && rvSearch.visibility == View.VISIBLE) {
                    closeSearchPanel()
                }
            }
        } else if (requestCode == 4817) {
            if (resultCode == RESULT_OK) {
                // A changed favourite with a row position refetches favourites and redraws the
                // current list adapter, which must be a SpotListAdapter here.
                if (data != null && data.hasExtra("extra.favourites.changed")) {
                    if (data.getIntExtra("extra.favourites.position", -1) != -1) {
                        favouritesViewModel.fetchFavorites(currentLanguage())
                        val adapter = rvListResults.adapter as SpotListAdapter
                        adapter.updateFavorites(favouritesViewModel.getFavorites().value ?: ArrayList<FavoriteSpotForSync>())
                        adapter.notifyDataSetChanged()
                    }
                } else if (data != null) {
                    // A spot sent back for the map is added to the collected IDs so the
                    // selected-spots observer can show it. A non-null result from loadSpotOnMap
                    // skips the marker reload.
                    val spot = data.getStringExtra("extra.spotForMap")
                    if (spot != null) {
                        favouritesList.add(spot.toLong())
                        mapViewModel.cancelPendingRequests()
                        if (mapViewModel.loadSpotOnMap(this, spot.toLong()) != null) {
                            return
                        }
                    }
                    reloadMarkers()
                }
            }
        } else if (requestCode == 23451) {
            // Cancelled resets the location and shows the default area at a fixed zoom. OK fetches
            // the device location again.
            if (resultCode == RESULT_CANCELED) {
                mapViewModel.resetLocation()
                map?.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_LOCATION_VALUE, 10.116987f))
                reloadMarkers()
            } else if (resultCode == RESULT_OK) {
                mapViewModel.fetchUserLocation(this)
            }
        }
    }

    /**
     * Back closes, in order, the drawer, an unfocused search panel, then the pager, which also
     * resets markers and search. States 5 and 3 return the sheet to state 4, and any other state
     * leaves the screen.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        if (!svPlacesMap.isFocused && rvSearch.visibility == View.VISIBLE) {
            closeSearchPanel()
            return
        }
        if (viewPager.visibility == View.VISIBLE) {
            hideViewPager()
            resetMarkers()
            searchHelperString = null
            reloadMarkers()
            autocompleteAdapter.clearItems()
        } else if (bottomSheetBehavior.state != 5 && bottomSheetBehavior.state != 3) {
            super.onBackPressed()
        } else {
            bottomSheetBehavior.state = 4
        }
    }

    /**
     * Tag sorting needs a checked category and distance sorting needs a location. Distance is
     * shown only for listings, and favourites hide every sort item.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.sorting_menu, menu)
        val toolbarMenu = toolbarListResult.menu
        val checkedCategories =
            mapViewModel.getCategories().value?.filter { it.isChecked || it.isCheckedFromAutocomplete }
        toolbarMenu.findItem(R.id.sortTagsMatching).isEnabled = !checkedCategories.isNullOrEmpty()
        toolbarMenu.findItem(R.id.sortDistance).isEnabled = resolveUserLocation() != null
        toolbarMenu.findItem(R.id.sortDistance).isVisible = listingType == Section.Listing
        if (listingType == Section.Favorite) {
            toolbarMenu.findItem(R.id.sortDistance).isVisible = false
            toolbarMenu.findItem(R.id.sortRating).isVisible = false
            toolbarMenu.findItem(R.id.sortTagsMatching).isVisible = false
            toolbarMenu.findItem(R.id.sortAlphabeticalFromA).isVisible = false
            toolbarMenu.findItem(R.id.sortAlphabeticalFromZ).isVisible = false
        }
        return true
    }

    /**
     * Sort types passed on: 0 distance, 1 rating, 2 tag matching, 3 alphabetical, with
     * isDescending true for Z to A. Distance always uses the listing loader because it is shown
     * only for listings.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sortAlphabeticalFromA -> when (listingType) {
                Section.Benefit -> showBenefits(getMapBounds(), 3)
                Section.Helpline -> showHelplines(getMapBounds(), 3)
                else -> showListings(getMapBounds(), 3)
            }
            R.id.sortAlphabeticalFromZ -> when (listingType) {
                Section.Benefit -> showBenefits(getMapBounds(), 3, true)
                Section.Helpline -> showHelplines(getMapBounds(), 3, true)
                else -> showListings(getMapBounds(), 3, true)
            }
            R.id.sortDistance -> showListings(getMapBounds(), 0)
            R.id.sortRating -> when (listingType) {
                Section.Benefit -> showBenefits(getMapBounds(), 1)
                Section.Helpline -> showHelplines(getMapBounds(), 1)
                else -> showListings(getMapBounds(), 1)
            }
            R.id.sortTagsMatching -> when (listingType) {
                Section.Benefit -> showBenefits(getMapBounds(), 2)
                Section.Helpline -> showHelplines(getMapBounds(), 2)
                else -> showListings(getMapBounds(), 2)
            }
        }
        pagingDataUpdated = true
        return true
    }

    override fun onResume() {
        super.onResume()
        // Refetches favourites on each return, so hearts changed on other screens show up in the
        // list.
        favouritesViewModel.fetchFavorites(currentLanguage())
    }

    /**
     * Saves the language name and code, then restarts the app through its launch intent.
     */
    override fun onLanguageSelected(alertDialog: AlertDialog?, languageName: String, languageCode: String) {
        mapViewModel.setLanguageName(languageName)
        mapViewModel.setLanguageCode(languageCode)
        alertDialog?.dismiss()
        restartApp()
    }

    private fun attachMapFragment() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map)
        // Only a SupportMapFragment with this ID requests the map; otherwise onMapReady is never
        // called.
        if (mapFragment is SupportMapFragment) {
            mapFragment.getMapAsync(this)
        }
    }

    private fun restartApp() {
        // The launch intent may be null, in which case no flags are added before the start call.
        val intent = baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Only one deep link is read, and the open-spot extra takes priority. Malformed JSON is logged
     * and ignored. Categories passed in the intent are published as they are.
     */
    private fun readIntentExtras() {
        var deepLink: DeepLinkTarget? = null
        if (intent?.getStringExtra("deep_link.open_spot.map_activity") != null) {
            val json = intent?.getStringExtra("deep_link.open_spot.map_activity")
            if (json != null) {
                deepLink = try {
                    Moshi.Builder().build().adapter(DeepLinkTarget.OpenSpot::class.java).fromJson(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        } else if (intent?.getStringExtra("deep_link.find_location.map_activity") != null) {
            val json = intent?.getStringExtra("deep_link.find_location.map_activity")
            if (json != null) {
                deepLink = try {
                    Moshi.Builder().build().adapter(DeepLinkTarget.LocateToMap::class.java).fromJson(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        if (deepLink != null) {
            mapViewModel.setDeepLink(deepLink)
        }

        val selectedCategories: ArrayList<CategoryModel>? =
            intent.getParcelableArrayListExtra("extra.categories.items")
        if (selectedCategories != null)
            mapViewModel.setCategories(selectedCategories)
    }

    companion object {
        /**
         * Fallback centre for the camera and pin when no user location exists, and for
         * getSearchCenter before the map is ready.
         */
        private val DEFAULT_LOCATION_VALUE = LatLng(51.0453, -114.0536)
    }
}
