/*
 * Checks the paged spot lists that the benefits, listings, phonelines and related-spot factories
 * build, against the backend started before each test. Each test creates a source and calls its
 * loadInitial or loadRange directly, with hand-built params and callbacks. Results come back
 * through futures: the initial-load callback completes items and total, and the factories' own
 * total, listings and error lambdas complete the same futures or sibling ones. The loads answer on
 * another thread, so every read waits through await. The futures are fields, so each test instance
 * gets fresh ones, and each future takes only its first value.
 */
package com.zendavex.android.v2.paging

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import com.zendavex.android.v2.api.RelatedSpotApiImpl
import com.zendavex.android.v2.api.SpotApiImpl
import com.zendavex.android.v2.api.unreachableClient
import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel
import com.zendavex.android.v2.json.MoshiProvider
import com.zendavex.android.v2.remote.network.ApiClient
import com.zendavex.android.v2.remote.network.MessageLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendStandIn
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit.SECONDS

/** The paged spot lists as the factories build them; their loads and callbacks run on Dispatchers.IO. */
@RunWith(RobolectricTestRunner::class)
class SpotPagingTest {
    private lateinit var backend: BackendStandIn
    private lateinit var client: ApiClient
    /**
     * The map bounds as "lat,lon" strings, passed to every benefits, listings and phonelines
     * factory as the visible area.
     */
    private val northEast = "54.0,-113.0"
    private val southWest = "50.0,-115.0"
    /**
     * Typed List<Any> so one field serves every item type the factories produce; the initial-load
     * callback fills it with the first page.
     */
    private val items = CompletableFuture<List<Any>>()
    /**
     * Both the initial-load callback and the factory's total lambda complete this future. A later
     * complete is ignored, so the test sees whichever count arrived first.
     */
    private val total = CompletableFuture<Int>()
    private val listings = CompletableFuture<List<SpotModel.Listings>>()
    private val error = CompletableFuture<String>()

    @Before fun start() { backend = BackendStandIn.start(); client = ApiClient(MoshiProvider()) }
    @After fun stop() = backend.stop()

    /**
     * Blocks the test thread for up to 10 seconds, so a load that never answers fails with a
     * TimeoutException instead of hanging.
     */
    private fun <T> CompletableFuture<T>.await(): T = get(10, SECONDS)

    /**
     * Asks for position 0, load size 5, page size 5, no placeholders. The cast fails for any other
     * DataSource kind. The source is returned so a test can page on with loadRange.
     */
    private fun <T : Any> loadInitial(source: DataSource<Int, T>): PositionalDataSource<T> = (source as PositionalDataSource<T>).apply {
        loadInitial(PositionalDataSource.LoadInitialParams(0, 5, 5, false), object : PositionalDataSource.LoadInitialCallback<T>() {
            // The overload with a count also completes total. The other completes only the items
            // and leaves total to the factory's lambda.
            override fun onResult(data: List<T>, position: Int, totalCount: Int) { total.complete(totalCount); items.complete(data) }
            override fun onResult(data: List<T>, position: Int) { items.complete(data) }
        })
    }

    /**
     * Each call has its own future, so several ranges from one source stay apart.
     */
    private fun <T : Any> loadRange(source: DataSource<Int, T>, start: Int, size: Int) = CompletableFuture<List<T>>().also { page ->
        (source as PositionalDataSource<T>).loadRange(PositionalDataSource.LoadRangeParams(start, size),
            object : PositionalDataSource.LoadRangeCallback<T>() { override fun onResult(data: List<T>) { page.complete(data) } })
    }

    /**
     * Valid only when the first page holds SpotSimplifiedModel items; any other type fails the
     * cast.
     */
    private fun ids() = items.await().map { (it as SpotModel.SpotSimplifiedModel).id }

    /**
     * Fixed user point and bounds; the lambdas complete the shared futures. Tags and orderBy vary
     * per test, and null means none.
     */
    private fun benefits(client: ApiClient, tags: List<Long>?, orderBy: Int?) = BenefitsDataSourceFactory(SpotApiImpl(client), null, "51.0447,-114.0719",
        tags, orderBy, northEast, southWest, false, "en", { total.complete(it) }, { listings.complete(it) }, { error.complete(it) }).create()

    @Test fun benefitsByTagMatchWithTotalAndListingCounts() {
        loadInitial(benefits(client, listOf(11, 21), 2))
        // Tags 11 and 21 with order 2 give three benefits, 203, 105, 106, and the listings lambda
        // reports 2 listings for each tag.
        assertEquals(listOf(203, 105, 106), ids())
        assertEquals(3, total.await())
        assertEquals(listOf(11 to 2, 21 to 2), listings.await().map { it.id to it.listings })
    }

    @Test fun laterPagesFromStartPositionAndLoadSize() {
        val source = loadInitial(benefits(client, listOf(11, 21), 2))
        // Start 1 and size 1 give the second item of the initial page, 105, so later pages keep
        // the same order.
        assertEquals(listOf(105), loadRange(source, 1, 1).await().map { it.id })
    }

    @Test fun benefitsServerUnreachable() {
        // With no tags and no order the request still goes out, and the failure reaches only the
        // error lambda.
        loadInitial(benefits(unreachableClient(), null, null))
        assertEquals("Server Unreachable", error.await())
    }

    @Test fun listingsByTextNameDescending() {
        loadInitial(ListingsDataSourceFactory(SpotApiImpl(client), "housing", northEast, southWest, null, 3, null, true, "en",
            { total.complete(it) }, { listings.complete(it) }, { error.complete(it) }).create())
        // Two text matches, 201 before 101; their count reaches total.
        assertEquals(listOf(201, 101), ids())
        assertEquals(2, total.await())
    }

    @Test fun phonelinesNearestFirst() {
        loadInitial(PhonelinesDataSourceFactory(SpotApiImpl(client), null, "53.5,-113.5", null, 0, northEast, southWest, false, "en",
            { total.complete(it) }, { listings.complete(it) }, { error.complete(it) }).create())
        val spots = items.await().map { it as SpotModel.SpotSimplifiedModel }
        // Items carry the server's distance from the given point, nearest first: 5047 before
        // 275675.
        assertEquals(listOf(202 to 5047L, 104 to 275675L), spots.map { it.id to it.distance })
        assertEquals(2, total.await())
    }

    @Test fun similarSpotsStartListThenServerPages() {
        val startList = listOf(RelatedSpot(203, "Winter Heating Benefit", 4, 4.6f), RelatedSpot(102, "Downtown Food Bank", 1, 3.8f))
        val source = loadInitial(RelatedSpotsFactory(RelatedSpotApiImpl(client), 101, "en", 5, startList,
            MessageLogger { error.complete(it) }).create())
        // The first page is exactly the start list passed in. The total is the count argument 5,
        // not the list's size 2.
        assertEquals(startList, items.await())
        assertEquals(5, total.await())
        // Positions 2 and 3 follow the two start items and come from the related-spot API as 105
        // and 106.
        assertEquals(listOf(105L, 106L), loadRange(source, 2, 2).await().map { it.id })
    }

    @Test fun similarSpotsServerUnreachableIsLogged() {
        // There is no initial load here: loadRange alone calls the server. Its failure reaches the
        // MessageLogger and not the range callback, so only error is awaited.
        loadRange(RelatedSpotsFactory(RelatedSpotApiImpl(unreachableClient()), 101, "en", 5, emptyList(),
            MessageLogger { error.complete(it) }).create(), 2, 2)
        assertEquals("Server Unreachable", error.await())
    }
}
