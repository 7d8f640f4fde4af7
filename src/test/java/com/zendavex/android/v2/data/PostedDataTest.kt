/*
 * Checks the exact text the app sends: JSON for reviews and telemetry, and ampersand-joined
 * key=value strings for analytics hits. Each test reads back what the backend received through
 * posted(path). Field names, key order and omitted nulls therefore all count.
 */
package com.zendavex.android.v2.data

import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.v2.api.FeedbackApi
import com.zendavex.android.v2.api.FeedbackApiImpl
import com.zendavex.android.v2.api.value
import com.zendavex.android.v2.data.model.analytics.AnalyticsTracker
import com.zendavex.android.v2.data.model.analytics.AnalyticsTrackerImpl
import com.zendavex.android.v2.data.model.analytics.TelemetryInteraction
import com.zendavex.android.v2.data.model.analytics.TelemetryInteractionRemoteDataSource
import com.zendavex.android.v2.data.model.analytics.TelemetryInteractionRepository
import com.zendavex.android.v2.data.model.analytics.TelemetrySearch
import com.zendavex.android.v2.data.model.analytics.TelemetrySearchRemoteDataSource
import com.zendavex.android.v2.data.model.analytics.TelemetrySearchRepository
import com.zendavex.android.v2.data.model.spot.dataclass.FeedbackModel
import com.zendavex.android.v2.json.MoshiProvider
import com.zendavex.android.v2.preferences.AppPreferences
import com.zendavex.android.v2.remote.network.AnalyticsApiClient
import com.zendavex.android.v2.remote.network.ApiClient
import com.zendavex.android.v2.result.Failure
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn

/** What the app sends: reviews, telemetry and analytics hits. */
@RunWith(RobolectricTestRunner::class)
class PostedDataTest {
    private lateinit var backend: BackendStandIn
    private lateinit var client: ApiClient

    /**
     * The analytics test builds its own AnalyticsApiClient and does not use this client.
     */
    @Before fun start() { backend = BackendStandIn.start(); client = ApiClient(MoshiProvider()) }
    @After fun stop() = backend.stop()

    @Test fun reviewIsPosted() {
        // value() is there only so that a Failure fails the test. The real check is on what was
        // posted.
        runBlocking { (FeedbackApiImpl(client) as FeedbackApi).submitFeedback(101, FeedbackModel(5, "captcha-token", "Warm and clean")) }.value()
        // single fails on zero bodies or on several, so a retried or duplicated post breaks the
        // test. The expected keys are alphabetical, not in constructor order.
        assertEquals("""{"description":"Warm and clean","rating":5,"token":"captcha-token"}""", backend.posted("/api/spots/101/feedbacks").single())
    }

    @Test fun reviewWithoutTokenIsRefused() {
        // An empty token and a null description. The refusal must arrive as a Failure carrying
        // exactly this text.
        val result = runBlocking { (FeedbackApiImpl(client) as FeedbackApi).submitFeedback(101, FeedbackModel(4, "", null)) }
        assertEquals("Feedback token is required", (result as Failure).error)
    }

    @Test fun telemetryInteractionIsPosted() {
        // The fourth argument is null and no key for it appears in the expected body, so null
        // fields must be left out.
        runBlocking {
            (TelemetryInteractionRemoteDataSource(client) as TelemetryInteractionRepository)
                .sendInteraction(TelemetryInteraction(101, "user-1", "51.0,-114.0", null, 2, listOf(11)))
        }.value()
        assertEquals("""{"spotId":101,"tags":[11],"type":2,"userKey":"user-1","userPosition":"51.0,-114.0"}""",
            backend.posted("/api/cllct/interaction").single())
    }

    @Test fun telemetrySearchIsPosted() {
        runBlocking {
            (TelemetrySearchRemoteDataSource(client) as TelemetrySearchRepository)
                .sendSearch(TelemetrySearch("food", 2, "en", "51.0,-114.0", listOf(21)))
        }.value()
        // The whole body is compared as one string. resultsCount 2 and tags [21] come straight
        // from the constructor.
        assertEquals("""{"culture":"en","point":"51.0,-114.0","resultsCount":2,"searchText":"food","tags":[21]}""",
            backend.posted("/api/cllct/search").single())
    }

    @Test fun analyticsHitsCarryTheClientId() {
        val context = RuntimeEnvironment.getApplication()
        // Read before the tracker is built. Every hit must carry this same value.
        val cid = AppPreferences(context).userCid
        val tracker: AnalyticsTracker = AnalyticsTrackerImpl(context, AnalyticsApiClient(MoshiProvider()), AppPreferences(context))
        runBlocking {
            tracker.sendUniqueVisit(7, "Calgary", "Canada", LatLng(51.0, -114.0))
            tracker.sendReview(7); tracker.clickPhone(7); tracker.clickEmail(7)
            tracker.sendRate(7, 4); tracker.clickUrl(7); tracker.sendPageView(7)
        }
        // Seven hits, indexed in call order, so reordering the calls above breaks the assertions.
        val hits = backend.posted("/batch")
        val event = "&v=1&tid=UA-000000000-0&t=event&cid=$cid&ec=spotAct&ea="
        // The unique visit also carries the city, the country and the point's latitude and
        // longitude, each as its own field, and then the client id again as cd14.
        assertEquals("${event}uniqueVisit&cd1=7&cd8=Calgary&cd9=Canada&cd10=51.0&cd11=-114.0&cd14=$cid", hits[0])
        // sendRate, for example, expands to the event prefix followed by sendRate&cd1=7&cd3=4. The
        // other four actions stop after cd1=7.
        assertEquals(listOf("sendReview", "clickPhone", "clickEmail", "sendRate", "clickUrl")
            .map { "$event$it&cd1=7" + if (it == "sendRate") "&cd3=4" else "" }, hits.subList(1, 6))
        // A pageview rather than an event. dp is the path URL-encoded, with %2F standing for a
        // slash.
        assertEquals("&v=1&tid=UA-000000000-0&t=pageview&dp=%2FspotDetails&cid=$cid&cd1=7", hits[6])
    }
}
