/*
 * Adapts a spot-listing API to a positional paging source. Both load methods launch a coroutine on
 * the IO dispatcher, call listSpotsInArea with the same fixed filters and hand the extracted spots
 * to the paging callback. The first load also reports the total count from a response header and
 * the listing tags through the constructor callbacks. Failures from either load go through
 * reportError to errorCallback.
 */
package com.zendavex.android.v2.paging

import androidx.paging.PositionalDataSource
import com.zendavex.android.v2.result.Failure
import com.zendavex.android.v2.result.Result
import com.zendavex.android.v2.result.Success
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel
import com.zendavex.android.v2.api.SpotApi
import com.zendavex.android.v2.util.extensions.extractSpots
import com.zendavex.android.v2.util.extensions.extractTags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class BenefitsDataSource(private val spotListRepository: SpotApi,
                         private val category: String?,
                         private val point: String,
                         private val spotIds: List<Long>?,
                         private val radius: Int?, private val northeast: String, private val southWest: String,
                         private val isNearby: Boolean, private val culture: String,
                         private val successCallback: (totalCount : Int) -> Unit,
                         private val listingsCountCallback: (listings : List<SpotModel.Listings>) -> Unit,
                         private val errorCallback: (error : String?) -> Unit)
    : PositionalDataSource<SpotModel.SpotSimplifiedModel>(), CoroutineScope {

    /**
     * Every launch in this scope runs on the IO dispatcher, so the blocking API calls stay off the
     * caller's thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * Forwards the failure text to errorCallback unchanged; a null error arrives there as null.
     */
    private fun reportError(error:String?){
        when(error){
            "Server Unreachable" -> errorCallback("Server Unreachable")
            else -> {
                errorCallback(error)
            }
        }
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<SpotModel.SpotSimplifiedModel>) {
        launch {
            // Requests a fixed first page of 5 items from offset 0 and reports position 0 to the
            // paging callback.
            when (val result: Result<SpotModel> = spotListRepository.listSpotsInArea(0,
                5, category, point, spotIds, radius, northeast,
                southWest, isNearby, culture)) {
                is Success -> {
                    callback.onResult(extractSpots(result.data), 0)
                    // A missing X-total-count header reports a total of 0; a non-numeric value
                    // makes toInt throw.
                    successCallback(result.header["X-total-count"]?.toInt() ?: 0)
                    listingsCountCallback(extractTags(result.data))
                }
                is Failure -> {
                    // Only errorCallback is called here; the paging callback gets no result.
                    reportError(result.error)
                }
            }
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<SpotModel.SpotSimplifiedModel>) {
        launch{
            // Passes the range's start and size in the two slots that loadInitial fills with 0 and
            // 5.
            when(val result: Result<SpotModel> = spotListRepository.listSpotsInArea(params.startPosition,
                params.loadSize, category, point, spotIds, radius, northeast,
                southWest, isNearby, culture)){
                is Success -> {
                    callback.onResult(extractSpots(result.data))
                }
                is Failure -> {
                    reportError(result.error)
                }
            }
        }
    }
}
