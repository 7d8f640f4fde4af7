/*
 * Checks SpotDetailsViewModel's flags directly, without an activity, while BackendStandIn runs for
 * each test. Each view model is built from API implementations over an ApiClient, an analytics
 * tracker and shared preferences. A spot the server lacks sets spotAvailable to false, and a
 * client that cannot reach the server sets serverUnreachable for both the details load and the
 * related-spots load.
 */
package com.zendavex.android.v2.ui.spot

import com.zendavex.android.v2.api.RelatedSpotApiImpl
import com.zendavex.android.v2.api.SpotDetailsApiImpl
import com.zendavex.android.v2.api.unreachableClient
import com.zendavex.android.v2.data.model.analytics.AnalyticsTrackerImpl
import com.zendavex.android.v2.data.model.analytics.TelemetryInteractionRemoteDataSource
import com.zendavex.android.v2.json.MoshiProvider
import com.zendavex.android.v2.preferences.AppPreferences
import com.zendavex.android.v2.remote.network.AnalyticsApiClient
import com.zendavex.android.v2.remote.network.ApiClient
import com.zendavex.android.v2.ui.awaitValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn

/** The spot screen's view model: a spot's details and its related spots. */
@RunWith(RobolectricTestRunner::class)
class SpotDetailsViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn
    private lateinit var client: ApiClient

    @Before fun start() { backend = BackendStandIn.start(); client = ApiClient(MoshiProvider()) }
    @After fun stop() = backend.stop()

    /**
     * The client parameter lets a test swap in unreachableClient while everything else stays the
     * same; one AppPreferences instance is shared by the tracker and the view model.
     */
    private fun viewModel(client: ApiClient = this.client): SpotDetailsViewModel {
        val preferences = AppPreferences(context)
        return SpotDetailsViewModel(SpotDetailsApiImpl(client), RelatedSpotApiImpl(client),
            AnalyticsTrackerImpl(context, AnalyticsApiClient(MoshiProvider()), preferences), TelemetryInteractionRemoteDataSource(client), preferences)
    }

    @Test fun missingSpotAndUnreachableServer() {
        val vm = viewModel()
        vm.loadSpotDetails(999, null, "en")
        assertEquals(false, vm.spotAvailable.awaitValue())

        // A separate view model for each offline load, so each flag read comes from that one load
        // and not an earlier one.
        val detailsOffline = viewModel(unreachableClient())
        detailsOffline.loadSpotDetails(101, null, "en")
        assertEquals(true, detailsOffline.serverUnreachable.awaitValue())
        val relatedOffline = viewModel(unreachableClient())
        relatedOffline.loadRelatedSpots(101, "en")
        assertEquals(true, relatedOffline.serverUnreachable.awaitValue())
    }
}
