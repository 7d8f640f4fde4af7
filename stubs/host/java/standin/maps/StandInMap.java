/*
 * A stand-in for the Play services map renderer, not the real thing: under Robolectric there is no
 * Play services app to draw a map, so SupportMapFragment.getMapAsync (ShadowSupportMapFragment)
 * hands the app a real GoogleMap whose renderer is this in-memory map. It keeps what the app asks
 * (camera, padding, zoom preferences, markers, UI settings, listeners) and answers from it: the
 * camera is Web Mercator with 256 dp tiles over the fragment view's size, so the visible region and
 * newLatLngBounds fit follow from the camera and the view. Each camera change ends, posted to the
 * main looper as on a device, with the animation's onFinish and the camera-idle listener.
 * Tests reach it through last() / of(fragment) and act as a user with clickMap, clickMarker, dragTo.
 */
package standin.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzaj;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzc;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInMap extends Remote {
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    private static final double TILE_DP = 256;
    static StandInMap last;

    private final Fragment fragment;
    private final GoogleMap googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class));
    private final IUiSettingsDelegate uiSettings = new UiSettings().proxy(IUiSettingsDelegate.class);
    private final IProjectionDelegate projection = new Projection().proxy(IProjectionDelegate.class);
    private final Map<String, Boolean> settings = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<StandInMarker> markers = new ArrayList<>();
    private final int[] padding = new int[4];
    private float minZoomPreference = MIN_ZOOM;
    private float maxZoomPreference = MAX_ZOOM;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private zzaj onMapClick;
    private zzar onMarkerClick;
    private zzn onCameraIdle;
    private zzc animation;
    private int cameraChanges;

    StandInMap(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Installs the camera-update and bitmap-descriptor factories that Play services would load. */
    static void install() {
        CameraUpdateFactory.zza(new CameraMove.Factory().proxy(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(new StandInIcon.Factory().proxy(zze.class));
    }

    // ---- for tests ----

    /** The map handed out last (null before any getMapAsync in this test). */
    public static StandInMap last() {
        return last;
    }

    /** The map behind a SupportMapFragment (null before its getMapAsync). */
    public static StandInMap of(Fragment mapFragment) {
        return Shadow.<ShadowSupportMapFragment>extract(mapFragment).map;
    }

    /** The GoogleMap the app got in onMapReady. */
    public GoogleMap googleMap() {
        return googleMap;
    }

    public CameraPosition camera() {
        return camera;
    }

    /** The markers on the map now, in the order they were added. */
    public List<StandInMarker> markers() {
        return new ArrayList<>(markers);
    }

    /** The marker on the map whose tag equals the given one, or null. */
    public StandInMarker markerTagged(Object tag) {
        for (StandInMarker marker : markers) if (tag.equals(marker.tag())) return marker;
        return null;
    }

    /** A tap on the map at that position. */
    public void clickMap(LatLng position) {
        if (onMapClick != null) remote(() -> onMapClick.onMapClick(position));
    }

    /**
     * A tap on a marker. Returns what the app's listener returned; when it did not consume the tap,
     * the map does as Play services does: the camera moves to the marker (idle follows).
     */
    public boolean clickMarker(StandInMarker marker) {
        if (!markers.contains(marker)) throw new IllegalStateException(marker + " is not on the map");
        boolean[] consumed = new boolean[1];
        if (onMarkerClick != null) remote(() -> consumed[0] = onMarkerClick.zza(marker.delegate));
        // No info window opens here; on a device, when the listener returns false, the map also
        // shows the marker's info window if the marker has a title.
        if (!consumed[0]) change(new CameraPosition(marker.position(), camera.zoom, 0, 0), null);
        return consumed[0];
    }

    /** The user pans and zooms the map; the camera-idle listener follows on the main looper. */
    public void dragTo(LatLng target, float zoom) {
        change(new CameraPosition(target, clamp(zoom), 0, 0), null);
    }

    // ---- the renderer Play services' GoogleMap talks to ----

    @Override
    Object call(String name, Object[] a) {
        switch (name) {
            case "getCameraPosition": return camera;
            case "moveCamera":
            case "animateCamera": update(a[0], null); return null;
            case "animateCameraWithCallback": update(a[0], (zzc) a[1]); return null;
            case "animateCameraWithDurationAndCallback": update(a[0], (zzc) a[2]); return null;
            case "addMarker":
                StandInMarker marker = new StandInMarker(this, (MarkerOptions) a[0]);
                markers.add(marker);
                return marker.delegate;
            case "clear":
                for (StandInMarker each : markers()) remove(each);
                return null;
            case "setPadding":
                for (int i = 0; i < 4; i++) padding[i] = (Integer) a[i];
                return null;
            case "setMinZoomPreference": minZoomPreference = (Float) a[0]; camera = zoomed(camera); return null;
            case "setMaxZoomPreference": maxZoomPreference = (Float) a[0]; camera = zoomed(camera); return null;
            case "setOnMapClickListener": onMapClick = (zzaj) a[0]; return null;
            case "setOnMarkerClickListener": onMarkerClick = (zzar) a[0]; return null;
            case "setOnCameraIdleListener": onCameraIdle = (zzn) a[0]; return null;
            case "getUiSettings": return uiSettings;
            case "getProjection": return projection;
            // Every other GoogleMap call, such as setMapType, setMyLocationEnabled, addPolyline,
            // setOnCameraMoveListener or setOnMarkerDragListener, throws
            // UnsupportedOperationException here, where the real map carries it out.
            default: throw unsupported(name);
        }
    }

    void remove(StandInMarker marker) {
        markers.remove(marker);
        marker.removed = true;
    }

    private void update(Object update, zzc callback) {
        change(ObjectWrapper.<CameraMove>unwrap((IObjectWrapper) update).on(this), callback);
    }

    /** Moves the camera at once; a running animation is cancelled, onFinish and idle are posted. */
    private void change(CameraPosition next, zzc callback) {
        zzc cancelled = animation;
        animation = callback;
        int change = ++cameraChanges;
        // The camera jumps to its new position at once, even for animateCamera and whatever
        // duration was given. On a device the camera moves over time through intermediate
        // positions, reporting camera-move events, before onFinish and idle.
        camera = next;
        if (cancelled != null) remote(cancelled::onCancel);
        main.post(() -> {
            if (change != cameraChanges) return;
            zzc finished = animation;
            animation = null;
            if (finished != null) remote(finished::onFinish);
            if (onCameraIdle != null) remote(onCameraIdle::onCameraIdle);
        });
    }

    private float clamp(float zoom) {
        return Math.max(Math.max(MIN_ZOOM, minZoomPreference), Math.min(Math.min(MAX_ZOOM, maxZoomPreference), zoom));
    }

    private CameraPosition zoomed(CameraPosition position) {
        return new CameraPosition(position.target, clamp(position.zoom), 0, 0);
    }

    /** The map view's size inside the map padding and an extra margin, in dp; {0, 0} before layout. */
    private double[] sizeDp(int margin) {
        View view = fragment.getView();
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) return new double[] {0, 0};
        float density = view.getResources().getDisplayMetrics().density;
        return new double[] {
            Math.max(1, view.getWidth() - padding[0] - padding[2] - 2 * margin) / density,
            Math.max(1, view.getHeight() - padding[1] - padding[3] - 2 * margin) / density};
    }

    // Web Mercator: x and y in 0..1 across the world, y downwards.
    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng latLng(double x, double y) {
        double clamped = Math.max(0, Math.min(1, y));
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * clamped)))), x * 360 - 180);
    }

    /** The camera that shows the bounds whole, centred, inside the padding (newLatLngBounds). */
    private CameraPosition fit(LatLngBounds bounds, int margin) {
        double[] size = sizeDp(margin);
        if (size[0] == 0) {
            throw new IllegalStateException("newLatLngBounds(LatLngBounds, int): the map view has no size yet (not laid out)");
        }
        double west = x(bounds.southwest);
        double east = x(bounds.northeast);
        if (east < west) east += 1;
        double north = y(bounds.northeast);
        double south = y(bounds.southwest);
        double scale = Math.min(size[0] / (east - west), size[1] / (south - north)) / TILE_DP;
        float zoom = (float) (Math.log(scale) / Math.log(2));
        return zoomed(new CameraPosition(latLng((west + east) / 2, (north + south) / 2), zoom, 0, 0));
    }

    /** The padded area of the map view around the camera target. */
    private VisibleRegion visibleRegion() {
        double[] size = sizeDp(0);
        double scale = TILE_DP * Math.pow(2, camera.zoom);
        double halfWidth = Math.min(size[0] / 2 / scale, 0.5 - 1e-9);
        double halfHeight = size[1] / 2 / scale;
        double cx = x(camera.target);
        double cy = y(camera.target);
        LatLng farLeft = latLng(cx - halfWidth, cy - halfHeight);
        LatLng farRight = latLng(cx + halfWidth, cy - halfHeight);
        LatLng nearLeft = latLng(cx - halfWidth, cy + halfHeight);
        LatLng nearRight = latLng(cx + halfWidth, cy + halfHeight);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /** What a CameraUpdate carries: a target with zoom, or bounds with a margin. */
    static final class CameraMove {
        private final LatLng target;
        private final float zoom;
        private final LatLngBounds bounds;
        private final int margin;

        private CameraMove(LatLng target, float zoom, LatLngBounds bounds, int margin) {
            this.target = target;
            this.zoom = zoom;
            this.bounds = bounds;
            this.margin = margin;
        }

        CameraPosition on(StandInMap map) {
            return bounds != null ? map.fit(bounds, margin) : new CameraPosition(target, map.clamp(zoom), 0, 0);
        }

        /** The factory behind CameraUpdateFactory. */
        static final class Factory extends Remote {
            @Override
            Object call(String name, Object[] a) {
                switch (name) {
                    case "newLatLngZoom":
                        return ObjectWrapper.wrap(new CameraMove((LatLng) a[0], (Float) a[1], null, 0));
                    case "newLatLngBounds":
                        return ObjectWrapper.wrap(new CameraMove(null, 0, (LatLngBounds) a[0], (Integer) a[1]));
                    // Only these two updates are answered. newLatLng, zoomTo, zoomIn, zoomOut,
                    // zoomBy, scrollBy and newCameraPosition throw here, where the real
                    // CameraUpdateFactory builds updates for them.
                    default: throw unsupported(name);
                }
            }
        }
    }

    /** UiSettings: each named setter stored; the getters answer true (the device default) when unset. */
    private final class UiSettings extends Remote {
        @Override
        Object call(String name, Object[] a) {
            if (name.equals("setAllGesturesEnabled")) {
                for (String gesture : new String[] {"Scroll", "Zoom", "Tilt", "Rotate"}) {
                    settings.put(gesture + "GesturesEnabled", (Boolean) a[0]);
                }
            } else if (name.startsWith("set")) {
                settings.put(name.substring(3), (Boolean) a[0]);
            } else if (name.startsWith("is")) {
                Boolean value = settings.get(name.substring(2));
                return value == null || value;
            } else {
                throw unsupported(name);
            }
            return null;
        }
    }

    private final class Projection extends Remote {
        @Override
        Object call(String name, Object[] a) {
            if (name.equals("getVisibleRegion")) return visibleRegion();
            // toScreenLocation and fromScreenLocation throw here; the real Projection converts
            // between map positions and screen points.
            throw unsupported(name);
        }
    }
}
