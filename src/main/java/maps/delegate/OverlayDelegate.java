/*
 * Declares the common operations an overlay implementation answers: id, index, removal, tag
 * clearing, rotation, z-index, transparency, visibility, clickability and comparison with another
 * overlay delegate.
 */
package maps.delegate;

import android.os.IInterface;

public interface OverlayDelegate extends IInterface {
    int getIndex();

    String getId();

    void remove();

    void clearTag();

    float getRotation();

    void setZIndex(float zIndex);

    boolean isVisible();

    void setClickable(boolean clickable);

    void setTransparency(float transparency);

    boolean isClickable();

    void setVisible(boolean visible);

    float getZIndex();

    boolean equalsOther(OverlayDelegate overlayDelegate);
}
