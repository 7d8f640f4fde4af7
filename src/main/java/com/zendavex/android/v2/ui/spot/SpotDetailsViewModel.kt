/*
 * View model for a spot details screen. It loads a spot's details and its related spots from two
 * API repositories and publishes the results or failure states through LiveData. It also forwards
 * user actions (link, phone and email clicks, page views, unique visits, telemetry interactions)
 * to the analytics tracker and telemetry repository. Each public action runs in a coroutine
 * started by launch in the BaseViewModel scope, and failures are routed by their exact error text.
 */
package com.zendavex.android.v2.ui.spot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.v2.ui.base.BaseViewModel
import com.zendavex.android.v2.preferences.AppPreferences
import com.zendavex.android.v2.result.Failure
import com.zendavex.android.v2.result.Success
import com.zendavex.android.v2.api.RelatedSpotApi
import com.zendavex.android.v2.api.SpotDetailsApi
import com.zendavex.android.v2.data.model.analytics.AnalyticsTracker
import com.zendavex.android.v2.data.model.analytics.TelemetryInteraction
import com.zendavex.android.v2.data.model.analytics.TelemetryInteractionRepository
import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot
import com.zendavex.android.v2.data.model.spot.dataclass.SpotDetails
import kotlinx.coroutines.launch

class SpotDetailsViewModel(
    private val spotDetailsRepository: SpotDetailsApi,
    private val relatedSpotRepository: RelatedSpotApi,
    private val analyticsProvider: AnalyticsTracker,
    private val sendTelemetryInteractRepository: TelemetryInteractionRepository,
    private val preferencesHelper: AppPreferences
) : BaseViewModel() {

    // -------------------------------------------------------------------------
    // LIVE DATA
    // -------------------------------------------------------------------------
    private val _serverUnreachable = MutableLiveData<Boolean>()

    /**
     * Read-only view of _serverUnreachable. The flag is only ever set to true, so after either
     * load reports the server unreachable it stays true for this view model.
     */
    val serverUnreachable: LiveData<Boolean>
        get() = _serverUnreachable

    val spotDetails = MutableLiveData<SpotDetails>()
    val relatedSpots = MutableLiveData<List<RelatedSpot>>()
    /**
     * Stays unset until loadSpotDetails finishes. It becomes true on success and false only for
     * the "Spot not available" failure; other failures leave it unchanged.
     */
    val spotAvailable = MutableLiveData<Boolean>()

    // -------------------------------------------------------------------------
    // INTENT
    // -------------------------------------------------------------------------

    fun onWebLinkClick(idSpot: Long) = launch {
        analyticsProvider.clickUrl(idSpot)
    }

    fun sendTelemetryInteraction(
        spotId: Int,
        geoPoint: String,
        coordinates: String?,
        interactionType: Int,
        tagsIds: List<Int>
    ) = launch {
        // The user CID is read from preferences each time an interaction is sent, so it reflects
        // the stored value at that moment.
        val interaction = TelemetryInteraction(
            spotId,
            preferencesHelper.getUserCid(),
            geoPoint,
            coordinates,
            interactionType,
            tagsIds
        )

        sendTelemetryInteractRepository.sendInteraction(
            interaction
        )
    }

    fun sendUniqueVisit(
        spotId: Long,
        spotLatitude: String?,
        spotLongitude: String?,
        currentLocation: LatLng?,
    ) = launch {
        // Missing spot coordinates are sent as the string "0.0". The nullable current location is
        // passed through unchanged.
        analyticsProvider.sendUniqueVisit(
            spotId,
            spotLatitude ?: "0.0",
            spotLongitude ?: "0.0",
            currentLocation
        )
    }

    fun hasMedia(): Boolean {
        val spotDetail = spotDetails.value

        // Returns false before details load successfully. Otherwise it returns true if there is a
        // cover image or at least one media entry, so a spot with neither has no media.
        return spotDetail != null && (spotDetail.coverImage != null || !spotDetail.media.isEmpty())
    }

    fun loadSpotDetails(spotId: Long, geoPoint: String?, culture: String) = launch {
        when (val result = spotDetailsRepository.fetchSpotDetails(spotId, geoPoint, culture)) {
            is Success -> {
                spotDetails.value = result.data
                spotAvailable.value = true
            }

            is Failure -> {
                // Error texts are matched exactly. Any other text, including different casing, is
                // passed to showMessage.
                when (result.error) {
                    "Spot not available" -> spotAvailable.value = false
                    "Server Unreachable" -> _serverUnreachable.value = true
                    else -> showMessage(result.error)
                }
            }
        }
    }

    fun loadRelatedSpots(spotId: Long, culture: String) = launch {
        // The arguments 0 and 5 are fixed here, so callers cannot change them.
        when (val result = relatedSpotRepository.fetchRelatedSpots(spotId, 0, 5, culture)) {
            is Success -> relatedSpots.value = result.data
            is Failure -> {
                // This branch has no case for "Spot not available", so that error is shown as a
                // message instead of changing spotAvailable.
                when (result.error) {
                    "Server Unreachable" -> _serverUnreachable.value = true
                    else -> showMessage(result.error)
                }
            }
        }
    }

    fun onCallClick(spotId: Long) = launch {
        analyticsProvider.clickPhone(spotId)
    }

    fun onEmailClick(spotId: Long) = launch {
        analyticsProvider.clickEmail(spotId)
    }

    fun onSpotDetailsOpened(spotId: Long) = launch {
        analyticsProvider.sendPageView(
            spotId
        )
    }
}
