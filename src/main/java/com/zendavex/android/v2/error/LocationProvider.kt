/*
 * Gets the device's position from the fused location client and checks that the device's location
 * settings meet a high-accuracy request. requestLocation waits up to 5000 ms for one fresh fix.
 * requestLocationQuick waits up to 1000 ms for the cached last fix and falls back to the location
 * held in AppPreferences. Both methods save each fix they receive to AppPreferences and return
 * null if their timeout expires. checkLocationSettings uses the class-level request and may open
 * the system settings dialog from the given activity.
 */
package com.zendavex.android.v2.error

import android.Manifest
import android.app.Activity
import android.content.IntentSender
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.model.LatLng
import com.zendavex.android.v2.preferences.AppPreferences
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class LocationProvider (private val preferencesHelper: AppPreferences) {

    /**
     * Only checkLocationSettings uses this field, because requestLocation builds its own local
     * request. Editing these values changes what the settings check demands, not how fixes are
     * requested.
     */
    private val locationRequest = LocationRequest().apply {
        numUpdates = 1
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = 3000
        fastestInterval = 1000
        setExpirationDuration(5000)
    }

    suspend fun requestLocation(activity: Activity): LatLng? {
        // If nothing resumes the wait within 5000 ms, withTimeoutOrNull returns null and cancels
        // the inner coroutine, which triggers the invokeOnCancellation cleanup below.
        return withTimeoutOrNull(5000) {
            // When fine-location permission is missing, nothing resumes cont, so the call returns
            // null at the timeout.
            suspendCancellableCoroutine { cont ->
                if (ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity)
                    // This local request shadows the class field, so its intervals, not the
                    // field's, control the update request.
                    val locationRequest = LocationRequest().apply {
                        numUpdates = 1
                        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                        interval = 5000
                        fastestInterval = 2500
                        maxWaitTime = 1000
                    }
                    fusedLocationProviderClient.requestLocationUpdates(
                        locationRequest,
                        object : LocationCallback() {
                            // Ended by the timeout, the wait stops the updates it asked for.
                            init {
                                cont.invokeOnCancellation { fusedLocationProviderClient.removeLocationUpdates(this) }
                            }

                            override fun onLocationResult(locationResult: LocationResult?) {
                                // A null result, or one without lastLocation, leaves cont
                                // suspended. Only a real fix is saved and resumes the caller.
                                locationResult?.lastLocation?.let { location ->
                                    preferencesHelper.setUserLocation(location.latitude, location.longitude)
                                    val loc = LatLng(location.latitude, location.longitude)
                                    cont.resume(loc)
                                }
                            }
                        }, null
                    )
                }
            }
        }
    }

    suspend fun requestLocationQuick(activity: Activity): LatLng? {
        // Unlike requestLocation, this reads the client's cached last location instead of asking
        // for updates.
        return withTimeoutOrNull(1000) {
            // Without permission, the else branch throws ApiStateException out of this call,
            // because withTimeoutOrNull absorbs only its own timeout.
            suspendCancellableCoroutine<LatLng?> { cont ->
                if (ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity)
                    fusedLocationProviderClient.lastLocation
                        .addOnSuccessListener { location ->
                            location?.let {
                                preferencesHelper.setUserLocation(it.latitude, it.longitude)
                                cont.resume(LatLng(it.latitude, it.longitude))
                            } ?: getLastLocation()?.let { location ->
                                cont.resume(location)
                            }
                        }
                        .addOnFailureListener { cont.resume(null) }
                } else cont.resumeWithException(ApiStateException())
            }
        }
    }

    /**
     * Returns the user location stored in preferences, which both request methods overwrite with
     * each fix they deliver.
     */
    fun getLastLocation() = preferencesHelper.getUserLocation()

    /**
     * Resumes true when settings are met or cannot be changed. For RESOLUTION_REQUIRED it opens
     * the system dialog under request code 23451; then, as for any other failure, it resumes false.
     */
    suspend fun checkLocationSettings(activity: Activity) = suspendCancellableCoroutine<Boolean> { cont ->
        val settingsClient = LocationServices.getSettingsClient(activity)
        val locationSettingsRequestBuilder = LocationSettingsRequest.Builder()
        locationSettingsRequestBuilder.addLocationRequest(locationRequest)
        locationSettingsRequestBuilder.setAlwaysShow(true) // HIDE THE BUILT IN DIALOGUE ON YOUR OWN RISK!
        val task = settingsClient.checkLocationSettings(locationSettingsRequestBuilder.build())
        task.addOnCompleteListener {
            try {
                // getResult rethrows the task's failure as ApiException, so every unmet-settings
                // case reaches the catch block.
                it.getResult(ApiException::class.java)
                cont.resume(true)
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> cont.resume(true)
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        val resolvable = exception as ResolvableApiException
                        // The dialog's outcome is delivered to the activity's result handling
                        // under code 23451, not to this continuation.
                        resolvable.startResolutionForResult(
                            activity,
                            23451
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        // Ignore the error
                    } catch (e: ClassCastException) {
                        // Ignore, should be an impossible error
                    }
                }
                // This check prevents a second resume. After SETTINGS_CHANGE_UNAVAILABLE resumes
                // true, cont is no longer active, so false is sent only for the other status
                // codes.
                if (cont.isActive) cont.resume(false)
            }
        }
    }
}
