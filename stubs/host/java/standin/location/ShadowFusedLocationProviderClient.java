/*
 * A stand-in for Play services' fused location provider, not the real thing: a Robolectric shadow
 * of FusedLocationProviderClient (a class in play-services-location 17.0.0), registered in
 * src/test/resources/robolectric.properties. The device position is the system property
 * standin.location ("lat,lng"), read at each call; unset means the device has no fix.
 * getLastLocation answers that position (or null); requestLocationUpdates registers the callback
 * and, with a position, delivers it on the callback's looper, up to the request's numUpdates;
 * removeLocationUpdates drops the callback. Tests see registrations() and move the device with deliver().
 */
package standin.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
public class ShadowFusedLocationProviderClient {
    /** System property: the device position, "lat,lng". */
    public static final String POSITION = "standin.location";
    private static final List<Registration> registrations = new ArrayList<>();

    @Implementation
    protected Task<Location> getLastLocation() {
        return Tasks.forResult(position());
    }

    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Handler handler = new Handler(looper != null ? looper : Looper.myLooper());
        Registration registration = new Registration(request, callback, handler);
        registrations.add(registration);
        Location fix = position();
        // A position is delivered once here, at registration, and after that only when a test
        // calls deliver(). The real client keeps delivering fixes at the request's interval until
        // numUpdates is reached or the callback is removed.
        if (fix != null) registration.deliver(fix);
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        registrations.removeIf(registration -> registration.callback == callback);
        return Tasks.forResult(null);
    }

    /** The device position from the setting, or null without one. */
    static Location position() {
        String value = System.getProperty(POSITION);
        if (value == null || value.trim().isEmpty()) return null;
        String[] latLng = value.split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(latLng[0].trim()));
        location.setLongitude(Double.parseDouble(latLng[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    // ---- for tests ----

    /** The callbacks registered for updates now. */
    public static List<Registration> registrations() {
        return new ArrayList<>(registrations);
    }

    /** The device reports its position (the setting) to every registered callback. */
    public static void deliver() {
        Location fix = position();
        if (fix != null) for (Registration registration : registrations()) registration.deliver(fix);
    }

    /** Empties what the stand-in keeps between tests. */
    public static void reset() {
        registrations.clear();
    }

    public static final class Registration {
        public final LocationRequest request;
        public final LocationCallback callback;
        private final Handler handler;
        private int delivered;

        Registration(LocationRequest request, LocationCallback callback, Handler handler) {
            this.request = request;
            this.callback = callback;
            this.handler = handler;
        }

        private void deliver(Location fix) {
            if (++delivered >= request.getNumUpdates()) registrations.remove(this);
            handler.post(() -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix))));
        }
    }
}
