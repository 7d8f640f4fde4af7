/*
 * Pages the related spots of one spot. The first page is a list supplied at construction, and
 * later ranges are fetched from the API. The class is its own coroutine scope, so each range fetch
 * runs on the IO dispatcher.
 */
package com.zendavex.android.v2.paging

import androidx.paging.PositionalDataSource
import com.zendavex.android.v2.api.RelatedSpotApi
import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot
import com.zendavex.android.v2.remote.network.MessageLogger
import com.zendavex.android.v2.result.Failure
import com.zendavex.android.v2.result.Result
import com.zendavex.android.v2.result.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SimilarSpotDataSource(
    private val relatedSpotRepository: RelatedSpotApi,
    private val spotId: Long,
    private val culture: String,
    private val totalCount: Int,
    private val startList: List<RelatedSpot>,
    private val responseHandler: MessageLogger
) : PositionalDataSource<RelatedSpot>(), CoroutineScope {

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<RelatedSpot>) {
        // No fetch happens here. For example, 10 given spots with a totalCount of 40 leave 30
        // positions for loadRange to fill.
        callback.onResult(startList, 0, totalCount)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<RelatedSpot>) {
        launch {
            when (val result: Result<List<RelatedSpot>> = relatedSpotRepository.fetchRelatedSpots(spotId, params.startPosition, params.loadSize, culture)) {
                is Success -> callback.onResult(result.data)
                is Failure -> {
                    // Both branches log the error text. The callback is not called on failure, so
                    // that range gets no data from this request.
                    if (result.error == "Server Unreachable") {
                        responseHandler.log("Server Unreachable")
                    } else {
                        responseHandler.log(result.error)
                    }
                }
            }
        }
    }

    /**
     * This is a bare dispatcher with no Job, so launched fetches have no parent and nothing in
     * this class cancels them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

}
