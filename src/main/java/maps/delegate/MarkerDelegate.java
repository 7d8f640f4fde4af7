/*
 * Declares the operations a marker implementation answers across a binder: position, anchor and
 * info-window anchor, title and snippet, alpha, rotation, z-index, flatness, dragging, visibility,
 * info-window display, removal, id, index, comparison and two IObjectWrapper slots. Every setter
 * and action declares RemoteException, while the getters and equalsOther do not. In MarkerProxy
 * the first group goes through transactVoid, and the second through transact, which passes binder
 * failures on without declaring them.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MarkerDelegate extends IInterface {
    void setSnippet(String snippet) throws RemoteException;

    void setDraggable(boolean dragEnable) throws RemoteException;

    void setAnchor(float x, float y) throws RemoteException;

    void setPosition(LatLng latLng) throws RemoteException;

    String getSnippet();

    boolean equalsOther(MarkerDelegate other);

    void setTagWrapper(IObjectWrapper tagWrapper) throws RemoteException;

    void setTitle(String title) throws RemoteException;

    float getAlpha();

    void setAlpha(float alpha) throws RemoteException;

    void setInfoWindowAnchor(float anchorU, float anchorV) throws RemoteException;

    int getIndex();

    String getId();

    LatLng getPosition();

    boolean isInfoWindowShown();

    void setZIndex(float zIndex) throws RemoteException;

    float getZIndex();

    float getRotation();

    IObjectWrapper getWrapper();

    void setWrapper(IObjectWrapper wrapper) throws RemoteException;

    boolean isFlat();

    void showInfoWindow() throws RemoteException;

    void setRotation(float rotation) throws RemoteException;

    void remove() throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    boolean isDraggable();

    void hideInfoWindow() throws RemoteException;

    void setFlat(boolean flat) throws RemoteException;

    boolean isVisible();

    String getTitle();
}
