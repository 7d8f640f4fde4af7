/*
 * Part of the stand-in for the Play services map renderer (not the real thing): the Robolectric
 * shadow of SupportMapFragment.getMapAsync. Without Play services the real fragment never gets a
 * map; this one posts onMapReady to the main looper with the GoogleMap of an in-memory StandInMap,
 * one per fragment. Registered in src/test/resources/robolectric.properties.
 */
package standin.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = SupportMapFragment.class, isInAndroidSdk = false)
public class ShadowSupportMapFragment {
    @RealObject
    private SupportMapFragment fragment;
    StandInMap map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        // No thread check is made here; the real getMapAsync throws IllegalStateException when it
        // is called off the main thread.
        if (map == null) map = new StandInMap(fragment);
        StandInMap.last = map;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map.googleMap()));
    }

    /** Empties what the stand-in keeps between tests and installs its factories. */
    public static void reset() {
        StandInMap.last = null;
        StandInMap.install();
    }
}
