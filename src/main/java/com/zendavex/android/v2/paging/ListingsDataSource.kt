/*
 * Serves spot summaries to the Android paging library for an area bounded by northeast and
 * southwest corners, fetched through SpotApi.listSpotsFiltered. The search filters are fixed in
 * constructor fields. Each load starts a coroutine on Dispatchers.IO, so results and all three
 * callbacks arrive on an IO thread. The first load also reports the total count header, the
 * extracted tags and any API deprecation warning, while later ranges only deliver spots. Failure
 * messages go to errorCallback.
 */
package com.zendavex.android.v2.paging

import androidx.paging.PositionalDataSource
import com.zendavex.android.v2.result.Failure
import com.zendavex.android.v2.result.Success
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel.Listings
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel.SpotSimplifiedModel
import com.zendavex.android.v2.api.SpotApi
import com.zendavex.android.v2.util.extensions.extractSpots
import com.zendavex.android.v2.util.extensions.extractTags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Headers
import kotlin.coroutines.CoroutineContext

class ListingsDataSource(
    spotListRepository: SpotApi,
    private val searchQuery: String?,
    private val northEast: String,
    private val southWest: String,
    private val point: String?,
    private val maxResults: Int?,
    private val categoryIds: List<Long>?,
    private val isIncludeClosed: Boolean,
    private val culture: String,
    private val successCallback: (Int) -> Unit,
    private val listingsCountCallback: (List<Listings>) -> Unit,
    private val errorCallback: (String) -> Unit
) : PositionalDataSource<SpotSimplifiedModel>(), CoroutineScope {

    /**
     * Launched loads run on the IO dispatcher, so receivers of the callbacks below must switch
     * threads themselves before touching UI.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    private val repository = spotListRepository

    // Reports through errorCallback when the server lists API version 4.0 as deprecated
    private fun checkApiVersion(headers: Headers) {
        // Example: a header of "3.0, 4.0" becomes "3.0,4.0", splits into ["3.0", "4.0"], matches
        // and triggers the warning; a missing header yields null and no warning.
        if (headers["api-deprecated-versions"]
                ?.replace(" ", "") // remove white spaces
                ?.split(Regex(",")) // split into string array
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
                ?.contains("4.0") == true
        ) {
            errorCallback.invoke(
                "Data may not be valid. Please update your app."
            )
        }
    }

    /**
     * Forwards each Failure message to errorCallback as the same text.
     */
    private fun reportError(message: String) {
        if (message == "Server Unreachable") {
            errorCallback.invoke("Server Unreachable")
        } else {
            errorCallback.invoke(message)
        }
    }

    override fun loadInitial(
        params: LoadInitialParams,
        callback: PositionalDataSource.LoadInitialCallback<SpotSimplifiedModel>
    ) {
        launch {
            // The first page is always the 5 items from offset 0, whatever size the params
            // request.
            when (val response = repository.listSpotsFiltered(
                start = 0,
                size = 5,
                name = searchQuery,
                northEastPoint = northEast,
                southWestPoint = southWest,
                point = point,
                radius = maxResults,
                categoryIds = categoryIds,
                isIncludeClosed = isIncludeClosed,
                culture = culture
            )
            ) {
                is Success -> {
                    // Giving only a position, with no total count, leaves the list size open, so
                    // the paging library fetches further items through loadRange.
                    callback.onResult(extractSpots(response.data), 0)
                    checkApiVersion(response.header)
                    // A missing X-total-count header reports 0; Headers lookups ignore name case.
                    successCallback(response.header["X-total-count"]?.toInt() ?: 0)
                    listingsCountCallback(extractTags(response.data))
                }

                is Failure -> reportError(response.error)
            }
        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: PositionalDataSource.LoadRangeCallback<SpotSimplifiedModel>
    ) {
        launch {
            // Later ranges use the start and size chosen by the paging library with the same
            // filters; no count, tags or version check are reported here.
            when (val response = repository.listSpotsFiltered(
                start = params.startPosition,
                size = params.loadSize,
                name = searchQuery,
                northEastPoint = northEast,
                southWestPoint = southWest,
                point = point,
                radius = maxResults,
                categoryIds = categoryIds,
                isIncludeClosed = isIncludeClosed,
                culture = culture
            )
            ) {
                is Success -> callback.onResult(extractSpots(response.data))
                is Failure -> reportError(response.error)
            }
        }
    }
}
