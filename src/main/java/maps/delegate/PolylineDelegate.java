/*
 * Declares what a polyline implementation answers across a binder: its points, width, color, start
 * and end caps, joint type and pattern, geodesic drawing, z-index, visibility and clickability, an
 * IObjectWrapper slot, removal, an id and index, and comparison with another polyline delegate.
 * Every setter has a matching getter, and no method declares RemoteException.
 */
package maps.delegate;

import android.os.IInterface;

import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface PolylineDelegate extends IInterface {
    void setWidth(float width);

    float getWidth();

    List<LatLng> getPoints();

    void setZIndex(float zIndex);

    void setClickable(boolean clickable);

    boolean isClickable();

    IObjectWrapper getWrapper();

    void setWrapper(IObjectWrapper wrapper);

    void setStartCap(Cap cap);

    List<PatternItem> getPattern();

    void setPattern(List<PatternItem> pattern);

    void remove();

    void setVisible(boolean visible);

    void setColor(int color);

    void setEndCap(Cap cap);

    int getJointType();

    void setJointType(int jointType);

    int getIndex();

    String getId();

    Cap getStartCap();

    boolean equalsOther(PolylineDelegate polylineDelegate);

    void setGeodesic(boolean geodesic);

    int getColor();

    void setPoints(List<LatLng> points);

    float getZIndex();

    boolean isGeodesic();

    Cap getEndCap();

    boolean isVisible();
}
