/*
 * Part of the stand-in for the Play services map renderer (not the real thing): one marker of a
 * StandInMap, behind the real Marker the app gets from GoogleMap.addMarker. It keeps the position,
 * icon and tag it is given, and whether it was removed. Tests read it from StandInMap.markers().
 */
package standin.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class StandInMarker extends Remote {
    /** Play services' marker interface (17.0.0 names it zzt), answered by this marker. */
    final zzt delegate = proxy(zzt.class);
    private final StandInMap map;
    private LatLng position;
    private StandInIcon icon;
    private IObjectWrapper tag = ObjectWrapper.wrap(null);
    boolean removed;

    StandInMarker(StandInMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        // Only the position and the icon are taken from the options. Title, anchor, visibility,
        // draggability, alpha and z-index are dropped, where a real marker keeps and draws them.
        this.icon = StandInIcon.of(options.getIcon());
    }

    @Override
    Object call(String name, Object[] a) {
        switch (name) {
            case "getPosition": return position;
            case "setPosition": position = (LatLng) a[0]; return null;
            case "remove": map.remove(this); return null;
            case "zzg": icon = StandInIcon.of((IObjectWrapper) a[0]); return null; // setIcon
            case "zze": tag = (IObjectWrapper) a[0]; return null;                 // setTag
            case "zzk": return tag;                                               // getTag
            case "zzj": // equals (with the other marker) / hashCode
                return a.length == 1 ? (Object) (a[0] == delegate) : System.identityHashCode(delegate);
            // setTitle, showInfoWindow, setVisible, setAlpha, setRotation, setDraggable and the
            // other Marker calls throw here, where a real marker carries them out.
            default: throw unsupported(name);
        }
    }

    public LatLng position() {
        return position;
    }

    /** The icon it was given; null for Play services' default marker. */
    public StandInIcon icon() {
        return icon;
    }

    /** What the app set with Marker.setTag. */
    public Object tag() {
        return ObjectWrapper.unwrap(tag);
    }

    /** Whether Marker.remove() or GoogleMap.clear() took it off the map. */
    public boolean removed() {
        return removed;
    }

    /** A Marker equal to the one the app holds (for the app's maps and sets of markers). */
    public Marker asMarker() {
        return new Marker(delegate);
    }

    @Override
    public String toString() {
        return "StandInMarker(" + position + ", tag " + tag() + (removed ? ", removed)" : ")");
    }
}
