/*
 * Declares what a polygon implementation answers across a binder: its outline points and holes,
 * fill and stroke colors, stroke width, joint type and pattern, geodesic drawing, z-index,
 * visibility and clickability, an IObjectWrapper slot, removal, an id and index, and comparison
 * with another polygon delegate. Every setter has a matching getter, and the holes are exchanged
 * as a raw List, so their element type is not fixed here.
 */
package maps.delegate;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface PolygonDelegate extends IInterface {
    void setFillColor(int color);

    void setStrokePattern(List<PatternItem> pattern);

    List<LatLng> getPoints();

    boolean isGeodesic();

    List<PatternItem> getStrokePattern();

    boolean equalsOther(PolygonDelegate polygonDelegate);

    void setGeodesic(boolean geodesic);

    void setStrokeColor(int color);

    int getStrokeColor();

    void setStrokeWidth(float width);

    float getStrokeWidth();

    void setPoints(List<LatLng> points);

    int getIndex();

    String getId();

    List getHoles();

    void setZIndex(float zIndex);

    float getZIndex();

    void setStrokeJoint(int jointType);

    IObjectWrapper getWrapper();

    void setWrapper(IObjectWrapper wrapper);

    boolean isClickable();

    void setClickable(boolean clickable);

    int getFillColor();

    void setHoles(List holes);

    void remove();

    void setVisible(boolean visible);

    int getStrokeJoint();

    boolean isVisible();
}
