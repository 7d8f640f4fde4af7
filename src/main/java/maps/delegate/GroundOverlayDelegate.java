/*
 * Declares what a ground overlay implementation answers across a binder: its position, bounds,
 * width and height, bearing, anchor, transparency, z-index, visibility and clickability, the image
 * supplied as an IObjectWrapper, a further wrapper slot, removal, an id and index, and comparison
 * with another ground overlay delegate.
 */
package maps.delegate;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface GroundOverlayDelegate extends IInterface {
    float getWidth();

    void setBounds(LatLngBounds latLngBounds);

    void setTransparency(float transparency);

    float getZIndex();

    void setWidth(float width);

    String getId();

    LatLngBounds getBounds();

    IObjectWrapper getWrapper();

    void setWrapper(IObjectWrapper wrapper);

    float getHeight();

    void setBearing(float bearing);

    void setImageWrapper(IObjectWrapper imageWrapper);

    void setClickable(boolean clickable);

    void setAnchor(float anchorU, float anchorV);

    void setZIndex(float zIndex);

    boolean isVisible();

    void remove();

    void setVisible(boolean visible);

    float getBearing();

    boolean isClickable();

    LatLng getPosition();

    void setPosition(LatLng latLng);

    float getTransparency();

    int getIndex();

    boolean equalsOther(GroundOverlayDelegate groundOverlayDelegate);
}
