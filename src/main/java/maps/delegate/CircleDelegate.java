/*
 * Declares the operations a circle implementation answers across a binder: reading and changing
 * center, radius, fill and stroke colors, stroke width and pattern, z-index, visibility and
 * clickability, plus removal, an id, an index, an IObjectWrapper slot and comparison with another
 * circle delegate. No method here declares RemoteException.
 */
package maps.delegate;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface CircleDelegate extends IInterface {
    void setFillColor(int color);

    void setPattern(List<PatternItem> pattern);

    List<PatternItem> getPattern();

    void setStrokeColor(int color);

    void setStrokeWidth(float width);

    float getStrokeWidth();

    int getIndex();

    double getRadius();

    String getId();

    LatLng getCenter();

    void setZIndex(float zIndex);

    float getZIndex();

    boolean isVisible();

    int getStrokeColor();

    IObjectWrapper getWrapper();

    void setWrapper(IObjectWrapper wrapper);

    boolean isClickable();

    void setClickable(boolean clickable);

    int getFillColor();

    void setRadius(double radius);

    void remove();

    void setVisible(boolean visible);

    void setCenter(LatLng center);

    boolean equalsOther(CircleDelegate circleDelegate);
}
