/*
 * Client side of the marker interface, with one transaction code per method from 1 to 30. Setters
 * and actions write the interface token and their arguments, then call transactVoid, which reads
 * the exception header and recycles both parcels. Getters call transact, read one value from the
 * reply and recycle it themselves. Each code and argument order must stay identical to the switch
 * in MarkerStub.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MarkerProxy extends DelegateProxy implements MarkerDelegate {
    /**
     * Package-private, so callers obtain it from MarkerStub.asInterface when the binder is not
     * local.
     */
    MarkerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public final void setSnippet(String snippet) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeString(snippet);
        // Code 7 sets the snippet, and code 8 in getSnippet reads it back.
        transactVoid(7, requestParcel);
    }

    @Override
    public final void setDraggable(boolean enabled) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        // Written with ParcelHelper.writeBoolean and read on the stub side with
        // ParcelHelper.readBoolean under code 20.
        ParcelHelper.writeBoolean(requestParcel, enabled);
        transactVoid(20, requestParcel);
    }

    @Override
    public final void setAnchor(float anchorU, float anchorV) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        // U is written before V, and the stub passes its two readFloat calls in argument order, so
        // the pair arrives in the same order.
        requestParcel.writeFloat(anchorU);
        requestParcel.writeFloat(anchorV);
        transactVoid(24, requestParcel);
    }

    @Override
    public final void setPosition(LatLng latLng) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        // Code 3 sends the position through ParcelHelper.writeParcelable, and the stub decodes it
        // with LatLng.CREATOR.
        ParcelHelper.writeParcelable(requestParcel, latLng);
        transactVoid(3, requestParcel);
    }

    @Override
    public final String getSnippet() {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        Parcel transactAndReadException = transact(8, obtainAndWriteInterfaceToken);
        String readString = transactAndReadException.readString();
        transactAndReadException.recycle();
        return readString;
    }

    @Override
    public final boolean equalsOther(MarkerDelegate other) {
        Parcel requestParcel = obtainRequestParcel();
        // The other marker is sent as a binder and rebuilt with MarkerStub.asInterface on the
        // receiving side before equalsOther runs there.
        ParcelHelper.writeStrongInterface(requestParcel, other);
        Parcel responseParcel = transact(16, requestParcel);
        boolean equal = ParcelHelper.readBoolean(responseParcel);
        responseParcel.recycle();
        return equal;
    }

    @Override
    public final void setTagWrapper(IObjectWrapper wrapper) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        // Code 18 is the tag wrapper and code 29 the plain wrapper. Both send one strong binder,
        // so swapping the codes would call the other setter without any read failing.
        ParcelHelper.writeStrongInterface(requestParcel, wrapper);
        transactVoid(18, requestParcel);
    }

    @Override
    public final void setTitle(String title) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeString(title);
        transactVoid(5, requestParcel);
    }

    @Override
    public final float getAlpha() {
        // getAlpha sends no arguments, so the token-only request is built inline.
        Parcel responseParcel = transact(23, obtainRequestParcel());
        float alpha = responseParcel.readFloat();
        responseParcel.recycle();
        return alpha;
    }

    @Override
    public final void setAlpha(float alpha) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeFloat(alpha);
        transactVoid(22, requestParcel);
    }

    @Override
    public final void setInfoWindowAnchor(float anchorU, float anchorV) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeFloat(anchorU);
        // Code 19 uses the same two-float layout as setAnchor's code 24, so only the code
        // separates them.
        requestParcel.writeFloat(anchorV);
        transactVoid(19, requestParcel);
    }

    @Override
    public final int getIndex() {
        Parcel responseParcel = transact(17, obtainRequestParcel());
        int index = responseParcel.readInt();
        responseParcel.recycle();
        return index;
    }

    @Override
    public final String getId() {
        Parcel responseParcel = transact(2, obtainRequestParcel());
        String id = responseParcel.readString();
        responseParcel.recycle();
        return id;
    }

    @Override
    public final LatLng getPosition() {
        Parcel responseParcel = transact(4, obtainRequestParcel());
        // The stub writes this value with ParcelHelper.writeParcelableResult, so this read must
        // stay its counterpart.
        LatLng position = ParcelHelper.readParcelable(responseParcel, LatLng.CREATOR);
        responseParcel.recycle();
        return position;
    }

    @Override
    public final boolean isInfoWindowShown() {
        Parcel responseParcel = transact(21, obtainRequestParcel());
        boolean shown = ParcelHelper.readBoolean(responseParcel);
        responseParcel.recycle();
        return shown;
    }

    @Override
    public final String getTitle() {
        Parcel responseParcel = transact(6, obtainRequestParcel());
        String title = responseParcel.readString();
        responseParcel.recycle();
        return title;
    }

    @Override
    public final void setZIndex(float zIndex) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeFloat(zIndex);
        transactVoid(27, requestParcel);
    }

    @Override
    public final float getZIndex() {
        Parcel responseParcel = transact(28, obtainRequestParcel());
        float zIndex = responseParcel.readFloat();
        responseParcel.recycle();
        return zIndex;
    }

    @Override
    public final float getRotation() {
        Parcel responseParcel = transact(26, obtainRequestParcel());
        float rotation = responseParcel.readFloat();
        responseParcel.recycle();
        return rotation;
    }

    @Override
    public final boolean isVisible() {
        Parcel responseParcel = transact(15, obtainRequestParcel());
        boolean visible = ParcelHelper.readBoolean(responseParcel);
        responseParcel.recycle();
        return visible;
    }

    @Override
    public final IObjectWrapper getWrapper() {
        // Code 30 replies with a strong binder, which is rebuilt locally with
        // IObjectWrapper.Stub.asInterface.
        Parcel responseParcel = transact(30, obtainRequestParcel());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(responseParcel.readStrongBinder());
        responseParcel.recycle();
        return wrapper;
    }

    @Override
    public final void setWrapper(IObjectWrapper wrapper) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        ParcelHelper.writeStrongInterface(requestParcel, wrapper);
        transactVoid(29, requestParcel);
    }

    @Override
    public final boolean isFlat() {
        Parcel responseParcel = transact(10, obtainRequestParcel());
        boolean flat = ParcelHelper.readBoolean(responseParcel);
        responseParcel.recycle();
        return flat;
    }

    @Override
    public final void showInfoWindow() throws RemoteException {
        // Action codes 11 and 12 send only the token and expect only the exception header back.
        transactVoid(11, obtainRequestParcel());
    }

    @Override
    public final void setRotation(float rotation) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeFloat(rotation);
        transactVoid(25, requestParcel);
    }

    @Override
    public final void remove() throws RemoteException {
        // Code 1 removes the marker and sends no arguments.
        transactVoid(1, obtainRequestParcel());
    }

    @Override
    public final void setVisible(boolean visible) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        ParcelHelper.writeBoolean(requestParcel, visible);
        // Code 14 sets visibility, and isVisible reads it back with code 15.
        transactVoid(14, requestParcel);
    }

    @Override
    public final boolean isDraggable() {
        Parcel responseParcel = transact(13, obtainRequestParcel());
        boolean draggable = ParcelHelper.readBoolean(responseParcel);
        responseParcel.recycle();
        return draggable;
    }

    @Override
    public final void hideInfoWindow() throws RemoteException {
        transactVoid(12, obtainRequestParcel());
    }

    @Override
    public final void setFlat(boolean flat) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        ParcelHelper.writeBoolean(requestParcel, flat);
        transactVoid(9, requestParcel);
    }
}
