/*
 * Serves spot summaries to the Android paging library through SpotApi.listSpots, with the search,
 * point, category, area and culture filters fixed at construction. Each load runs in a coroutine
 * on Dispatchers.IO, so data and callbacks arrive on an IO thread. The first load delivers 5 spots
 * from offset 0 and reports the total count header and extracted tags, while later ranges only
 * deliver spots. Failure messages go to errorCallback, and no API version header is checked.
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
import kotlin.coroutines.CoroutineContext

class PhonelinesDataSource(
    spotListRepository: SpotApi,
    private val searchQuery: String?,
    private val point: String,
    private val categoryIds: List<Long>?,
    private val maxResults: Int?,
    private val northeast: String,
    private val southWest: String,
    private val isIncludeClosed: Boolean,
    private val culture: String,
    private val successCallback: (Int) -> Unit,
    private val listingsCountCallback: (List<Listings>) -> Unit,
    private val errorCallback: (String) -> Unit
) : PositionalDataSource<SpotSimplifiedModel>(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    private val repository = spotListRepository

    /**
     * Hands each Failure message to errorCallback unchanged.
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
            // Arguments are passed by position, so their order must match the parameter order of
            // listSpots; swapping same-typed strings such as northeast and southWest would still
            // compile.
            when (
                val response = repository.listSpots(
                    0,
                    5,
                    searchQuery,
                    point,
                    categoryIds,
                    maxResults,
                    northeast,
                    southWest,
                    isIncludeClosed,
                    culture

                )
            ) {
                is Success -> {
                    // Position 0 with no total count leaves the list size open, so the paging
                    // library asks for later items through loadRange.
                    callback.onResult(extractSpots(response.data), 0)
                    // A missing X-total-count header reports 0 to successCallback.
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
            // Later ranges reuse the same filters in the same argument order as loadInitial, with
            // the start and size chosen by the paging library.
            when (
                val response = repository.listSpots(
                    params.startPosition,
                    params.loadSize,
                    searchQuery,
                    point,
                    categoryIds,
                    maxResults,
                    northeast,
                    southWest,
                    isIncludeClosed,
                    culture
                )
            ) {
                is Success -> callback.onResult(extractSpots(response.data))
                is Failure -> reportError(response.error)
            }
        }
    }
}
