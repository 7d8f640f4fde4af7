/*
 * A stand-in for Play services' location settings check, not the real thing: a Robolectric shadow
 * of SettingsClient.checkLocationSettings (play-services-location 17.0.0), registered in
 * src/test/resources/robolectric.properties. The device's location settings are the system
 * property standin.location.settings, read at each call: "satisfied" (the default) succeeds;
 * "resolution" fails with a ResolvableApiException whose resolution opens the system's location
 * settings; "unavailable" fails with SETTINGS_CHANGE_UNAVAILABLE; "error" fails with a network error.
 */
package standin.location;

import android.app.PendingIntent;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SettingsClient.class, isInAndroidSdk = false)
public class ShadowSettingsClient {
    /** System property: satisfied, resolution, unavailable or error. */
    public static final String SETTINGS = "standin.location.settings";

    @Implementation
    protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // The request is never read: the answer comes only from this property, whereas the real
        // SettingsClient checks the request's location requests against the device's actual
        // settings.
        String state = System.getProperty(SETTINGS, "satisfied");
        switch (state) {
            case "satisfied":
                LocationSettingsResponse response = new LocationSettingsResponse();
                // Every state is reported as present and usable, whatever the request asked for;
                // the real client reports the device's own states here.
                LocationSettingsStates states = new LocationSettingsStates(true, true, true, true, true, true);
                response.setResult(new LocationSettingsResult(Status.RESULT_SUCCESS, states));
                return Tasks.forResult(response);
            case "resolution":
                PendingIntent settings = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return Tasks.forException(new ResolvableApiException(new Status(
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location settings are off", settings)));
            case "unavailable":
                return Tasks.forException(new ApiException(new Status(
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "location settings can't be changed")));
            case "error":
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, "no connection")));
            default:
                throw new IllegalArgumentException(SETTINGS + "=" + state + ": use satisfied, resolution, unavailable or error");
        }
    }
}
