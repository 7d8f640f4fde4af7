/*
 * Backs the map's spot screens with three paged lists (benefits, listings and helplines) and a
 * favorites list. Each loader builds a data source factory with page size 5 and wires its
 * callbacks into the same totalCount, spotListings and error LiveData, so whichever list loads
 * last sets their values. Errors from paging and from favorites fetching all pass through
 * showError, which maps two exact messages to flags and sends the rest to showMessage. Favorites
 * are read from the local store, resolved on the server by id, and posted to favoriteSpots, which
 * add and delete then change in place and re-post.
 */
package com.zendavex.android.v2.ui.map

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.zendavex.android.v2.ui.base.BaseViewModel
import com.zendavex.android.v2.paging.ListingsDataSourceFactory
import com.zendavex.android.v2.paging.BenefitsDataSourceFactory
import com.zendavex.android.v2.paging.PhonelinesDataSourceFactory
import com.zendavex.android.v2.result.Failure
import com.zendavex.android.v2.result.Success
import com.zendavex.android.v2.api.FavoriteSpotSyncApi
import com.zendavex.android.v2.api.SpotApi
import com.zendavex.android.v2.data.local.cache.FavoriteSpot
import com.zendavex.android.v2.data.local.cache.FavoriteSpotDataSource
import com.zendavex.android.v2.data.model.analytics.TelemetrySearch
import com.zendavex.android.v2.data.model.analytics.TelemetrySearchRepository
import com.zendavex.android.v2.data.model.spot.dataclass.FavoriteSpotForSync
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel
import com.zendavex.android.v2.util.extensions.makeGone
import com.zendavex.android.v2.util.extensions.makeVisible
import kotlinx.coroutines.launch

class SpotsPagingViewModel(private val spotListRepository: SpotApi,
                           private val favoriteSpotsRepository: FavoriteSpotDataSource,
                           private val favoriteSpotForSyncRepository: FavoriteSpotSyncApi,
                           private val sendTelemetrySearchImpl: TelemetrySearchRepository): BaseViewModel() {

    /**
     * Shared by all three loaders, so the value reflects the most recent data source to report a
     * count, not a particular list.
     */
    private val totalCount = MutableLiveData<Int>()
    private val serverUnreachable = MutableLiveData<Boolean>()
    private val spotListings = MutableLiveData<List<SpotModel.Listings>>()

    /**
     * Holds a mutable list that addToFavorites and deleteFromFavorites change in place; it stays
     * null until retrieveFavoritesFromServer first posts.
     */
    private val favoriteSpots = MutableLiveData<MutableList<FavoriteSpotForSync>>()
    /**
     * Set to true only when showError receives the exact unsupported-version message.
     */
    private val dataInvalid = MutableLiveData<Boolean>()

    /**
     * This runs as its own coroutine, so fetchFavorites returns before the server result is posted.
     */
    private fun retrieveFavoritesFromServer(favSpots: List<FavoriteSpot>, cultureCode: String) = launch {
        // Local ids are Long but the server call takes Int, so each id goes through toInt; an id
        // above Int.MAX_VALUE would wrap to a different number.
        val spotListIds = mutableListOf<Int>()
        favSpots.forEach {
            spotListIds.add(it.id.toInt())
        }

        // With no local favorites, an empty list is posted and the server is not called, so
        // observers still get a non-null value.
        if(spotListIds.isEmpty()){
            favoriteSpots.postValue(mutableListOf())
            return@launch
        }

        when (val dataResult = favoriteSpotForSyncRepository.fetchFavoriteSpots(spotListIds, cultureCode)){
            is Success<*> -> {
                // The Success payload is cast to the mutable list type that the add and delete
                // paths later change in place.
                val returnedSpotListings = dataResult.data as MutableList<FavoriteSpotForSync>
                favoriteSpots.postValue(returnedSpotListings)
            }
            is Failure -> {
                // The favorites show as empty, and the error is routed as the paging loads' errors are.
                favoriteSpots.postValue(mutableListOf())
                showError(dataResult.error)
            }
        }
    }

    /**
     * Matching is on the exact text: "Server Unreachable" sets the maintenance flag, the update
     * message sets the unsupported-version flag, and any other text, even with different case, is
     * shown as a message.
     */
    private fun showError(s: String) {
        when(s) {
            "Server Unreachable" -> {
                serverUnreachable.postValue(true)
            }
            "Data may not be valid. Please update your app." -> {
                dataInvalid.postValue(true)
            }
            else -> {
                showMessage(s)
            }
        }
    }

    fun getTotalCount(): LiveData<Int> {
        return totalCount
    }

    /**
     * Runs in the background and nothing observes its result, so a failed send has no visible
     * effect here.
     */
    fun trackSearch(searchQuery: String?, filter: Int, culture: String, point: String, tags: List<Int>) = launch {
        sendTelemetrySearchImpl.sendSearch(TelemetrySearch(searchQuery, filter, culture, point, tags))
    }

    /**
     * The local insert runs first; the in-memory append only happens if favoriteSpots already
     * holds a list, so before fetchFavorites has posted, only the local store changes.
     */
    fun addToFavorites(favoriteSpot: FavoriteSpot) = launch {
        favoriteSpotsRepository.insertSpot(favoriteSpot)
        favoriteSpots.value?.add(FavoriteSpotForSync(favoriteSpot.id.toInt(), favoriteSpot.type,
            favoriteSpot.name, favoriteSpot.coverImage, favoriteSpot.rate))
        // The same list instance is re-posted so observers are notified of the in-place change.
        favoriteSpots.postValue(favoriteSpots.value)
    }

    fun getUnsupportedVersion(): LiveData<Boolean> {
        return dataInvalid
    }

    fun deleteFromFavorites(id: Long) = launch{
        favoriteSpotsRepository.deleteSpot(id)
        // Ids are compared as Int. If no entry matches, spot is null, remove leaves the list
        // unchanged, and the list is still re-posted.
        val spot = favoriteSpots.value?.find { it.id == id.toInt() }
        favoriteSpots.value?.remove(spot)
        favoriteSpots.postValue(favoriteSpots.value)
    }

    /**
     * Every call builds a new factory and a new LiveData, so a caller must observe the returned
     * value rather than one from an earlier call. The factory takes point before northeast and
     * southWest, unlike this method's parameter order.
     */
    fun loadBenefits(
        searchQuery: String?,
        northeast: String,
        southWest: String,
        point: String,
        tags: List<Long>?,
        limit: Int?,
        hours24: Boolean,
        culture: String,
        view: ConstraintLayout
    ): LiveData<PagedList<SpotModel.SpotSimplifiedModel>> {
        val spotListingsFactory =
            BenefitsDataSourceFactory(spotListRepository,
                searchQuery, point, tags, limit, northeast, southWest, hours24, culture,
                {
                    // The data sources call these from IO threads, so the values are posted.
                    totalCount.postValue(it)
                }, {
                    spotListings.postValue(it)
                }, {
                    showError(it)
                })

        // Page size 5 without placeholders: the PagedList grows only by items actually loaded,
        // five at a time.
        val config = PagedList.Config.Builder()
            .setPageSize(5)
            .setEnablePlaceholders(false)
            .build()

        val spotListingsPagedListBuilderBuilder = LivePagedListBuilder(spotListingsFactory, config)
        // The callback uses the passed view as an empty-state panel, toggling it as the first load
        // finishes.
        spotListingsPagedListBuilderBuilder.setBoundaryCallback(
            SearchSpotsBoundaryCallback(view)
        )
        return spotListingsPagedListBuilderBuilder.build()
    }

    /**
     * The culture defaults to "en". This reads every locally stored favorite, then starts the
     * server lookup, which posts its result later.
     */
    fun fetchFavorites(culture: String = "en") = launch {
        val favoriteSpots = favoriteSpotsRepository.getAllSpots()
        retrieveFavoritesFromServer(favoriteSpots, culture)
    }

    fun getFavorites(): LiveData<MutableList<FavoriteSpotForSync>> {
        return favoriteSpots
    }

    /**
     * Like loadBenefits, but it takes a nullable center and an optional list of spot ids, and uses
     * FavoriteSpotsBoundaryCallback for the empty state.
     */
    fun loadListings(
        searchQuery: String?,
        northEast: String,
        southWest: String,
        center: String?,
        limit: Int?,
        spotListIds : List<Long>?,
        hours24: Boolean,
        culture: String,
        view: ConstraintLayout
    ): LiveData<PagedList<SpotModel.SpotSimplifiedModel>> {
        val spotListingsFactory =
            ListingsDataSourceFactory(spotListRepository,
                searchQuery, northEast, southWest, center, limit, spotListIds, hours24, culture,
                {
                    totalCount.postValue(it)
                }, {
                    spotListings.postValue(it)
                }, {
                    showError(it)
                })

        val config = PagedList.Config.Builder()
            .setPageSize(5)
            .setEnablePlaceholders(false)
            .build()

        val spotListingsPagedListBuilder = LivePagedListBuilder(spotListingsFactory, config)
        spotListingsPagedListBuilder.setBoundaryCallback(
                FavoriteSpotsBoundaryCallback(view)
            )
            return spotListingsPagedListBuilder.build()
    }

    fun getListings(): LiveData<List<SpotModel.Listings>> {
        return spotListings
    }

    /**
     * True once any loader or the favorites fetch reports "Server Unreachable"; nothing in this
     * class sets it back to false.
     */
    fun getMaintenanceMode(): LiveData<Boolean> {
        return serverUnreachable
    }

    /// NEARBY SPOTS paged list
    fun loadHelplines(searchQuery: String?,
                                northeast: String,
                                southWest: String,
                                point: String,
                                tags : List<Long>?,
                                limit: Int?,
                                hours24: Boolean,
                                culture: String,
                                view: ConstraintLayout): LiveData<PagedList<SpotModel.SpotSimplifiedModel>>{
        // Same wiring and page size as the other loaders, with NearbySpotsBoundaryCallback for the
        // empty state.
        val spotPointFactory =
                PhonelinesDataSourceFactory(spotListRepository, searchQuery, point, tags, limit, northeast, southWest, hours24, culture,
                    {
                        totalCount.postValue(it)
                    }, {
                        spotListings.postValue(it)
                    }, {
                        showError(it)
                    })
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(5)
                .build()
        val spotListingsPagedListBuilder = LivePagedListBuilder(spotPointFactory, config)
        spotListingsPagedListBuilder.setBoundaryCallback(
                NearbySpotsBoundaryCallback(view)
        )
        return spotListingsPagedListBuilder.build()
    }

    /**
     * Shows the view when the first load returns no items and hides it once an item exists at the
     * front of the list.
     */
    class SearchSpotsBoundaryCallback(private val spotsConstraintHolder: ConstraintLayout ) : PagedList.BoundaryCallback<SpotModel.SpotSimplifiedModel>() {

        override fun onZeroItemsLoaded() {
            spotsConstraintHolder.makeVisible()
        }

        override fun onItemAtFrontLoaded(itemAtFront: SpotModel.SpotSimplifiedModel) {
            spotsConstraintHolder.makeGone()
        }
    }

    /**
     * Same show-on-empty, hide-on-first-item behaviour, applied to the view passed by
     * loadListings.
     */
    class FavoriteSpotsBoundaryCallback(private val favoriteSpotsLinearLayout: ConstraintLayout ) : PagedList.BoundaryCallback<SpotModel.SpotSimplifiedModel>() {

        override fun onZeroItemsLoaded() {
            favoriteSpotsLinearLayout.makeVisible()
        }

        override fun onItemAtFrontLoaded(itemAtFront: SpotModel.SpotSimplifiedModel) {
            favoriteSpotsLinearLayout.makeGone()
        }
    }

    /**
     * Same show-on-empty, hide-on-first-item behaviour, applied to the view passed by
     * loadHelplines.
     */
    class NearbySpotsBoundaryCallback(private val nearbySpotsConstraintHolder: ConstraintLayout ) : PagedList.BoundaryCallback<SpotModel.SpotSimplifiedModel>() {

        override fun onZeroItemsLoaded() {
            nearbySpotsConstraintHolder.makeVisible()
        }

        override fun onItemAtFrontLoaded(itemAtFront: SpotModel.SpotSimplifiedModel) {
            nearbySpotsConstraintHolder.makeGone()
        }
    }

}
