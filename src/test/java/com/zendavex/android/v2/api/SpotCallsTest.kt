/*
 * Exercises the spot endpoints against the backend started for each test. It also holds two
 * helpers that the package's other tests share: a client aimed at a server that does not answer,
 * and value(), which unwraps a Result or fails the test.
 */
package com.zendavex.android.v2.api

import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.v2.api.autocomplete.AutocompleteApi
import com.zendavex.android.v2.api.autocomplete.AutocompleteApiImpl
import com.zendavex.android.v2.json.MoshiProvider
import com.zendavex.android.v2.remote.network.ApiClient
import com.zendavex.android.v2.result.Failure
import com.zendavex.android.v2.result.Result
import com.zendavex.android.v2.result.Success
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendStandIn
import java.net.InetAddress
import java.net.ServerSocket

/** A client built while zendavex.backend.url points at a port where nothing listens. */
internal fun unreachableClient(): ApiClient {
    // Binding port 0 gets a free port from the system. use closes the socket at once, so the port
    // number is known and nothing listens on it.
    val closedPort = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
    System.setProperty("zendavex.backend.url", "http://127.0.0.1:$closedPort/")
    return ApiClient(MoshiProvider())
}

/**
 * A Failure becomes an AssertionError with its error text, so a failing call shows the server's
 * message in the test report.
 */
internal fun <T> Result<T>.value(): T = (this as? Success<T>)?.data ?: throw AssertionError((this as Failure).error)

/** One spot and the spots on the map: details, sign, geography, related, favourites, clusters. */
@RunWith(RobolectricTestRunner::class)
class SpotCallsTest {
    private lateinit var backend: BackendStandIn
    private lateinit var client: ApiClient

    @Before fun start() { backend = BackendStandIn.start(); client = ApiClient(MoshiProvider()) }
    @After fun stop() = backend.stop()

    @Test fun unknownSpotIsNotAvailable() {
        // 999 is an id the backend does not know. The expected text is the one await gives for a
        // 404.
        val result = runBlocking { (SpotDetailsApiImpl(client) as SpotDetailsApi).fetchSpotDetails(999, null, "en") }
        assertEquals("Spot not available", (result as Failure).error)
    }

    @Test fun serverUnreachable() {
        // This is the same text await gives for an IOException such as a refused connection.
        val result = runBlocking { (SpotDetailsApiImpl(unreachableClient()) as SpotDetailsApi).fetchSpotDetails(101, null, "en") }
        assertEquals("Server Unreachable", (result as Failure).error)
    }

    @Test fun spotGeography() {
        val geography = runBlocking { (AutocompleteApiImpl(client) as AutocompleteApi).fetchSpotGeography(101) }.value()
        // LatLng compares exact doubles, so the parsed values must match to the last digit.
        assertEquals(LatLng(51.0478, -114.0593), geography.point)
    }

    @Test fun relatedSpotsPage() {
        val related = runBlocking { (RelatedSpotApiImpl(client) as RelatedSpotApi).fetchRelatedSpots(101, 1, 2, "en") }.value()
        // Only the ids are compared, in the order the backend returns them.
        assertEquals(listOf(102L, 105L), related.map { it.id })
    }

    @Test fun favouritesKnownToTheServer() {
        // 999 is unknown to the server and is dropped. The known ids keep the order in which they
        // were requested.
        val spots = runBlocking { (FavoriteSpotSyncApiImpl(client) as FavoriteSpotSyncApi).fetchFavoriteSpots(listOf(104, 203, 999), "en") }.value()
        assertEquals(listOf(104, 203), spots.map { it.id })
    }
}
