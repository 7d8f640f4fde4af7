/*
 * Service side of the marker interface. A subclass implements the marker methods, and
 * dispatchRequest reads each code's arguments, calls the matching method and builds the reply.
 * asInterface gives the local implementation for a same-process binder and a MarkerProxy
 * otherwise. It is also used to rebuild the marker passed to equalsOther.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public abstract class MarkerStub extends DelegateStub implements MarkerDelegate {
    public static MarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // The descriptor must equal the one the constructor passes to DelegateStub, since
        // attachInterface registered this object under it.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        return iInterface instanceof MarkerDelegate ? (MarkerDelegate) iInterface : new MarkerProxy(binder);
    }

    protected MarkerStub() {
        super("com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    /**
     * Codes and argument order as MarkerProxy writes them. Setters break out to a bare reply;
     * getters write their value after the no-exception header.
     */
    @Override
    protected final boolean dispatchRequest(int requestCode, Parcel requestParcel, Parcel responseParcel, int flags) throws RemoteException {
        switch (requestCode) {
            case 1:
                // Setter and action cases break to the shared tail, so their reply holds only the
                // no-exception header that transactVoid reads.
                remove();
                break;
            case 2:
                String id = getId();
                responseParcel.writeNoException();
                responseParcel.writeString(id);
                return true;
            case 3:
                // Decoded with LatLng.CREATOR, the counterpart of ParcelHelper.writeParcelable in
                // MarkerProxy.setPosition.
                setPosition(ParcelHelper.readParcelable(requestParcel, LatLng.CREATOR));
                break;
            case 4:
                LatLng position = getPosition();
                responseParcel.writeNoException();
                // Written with writeParcelableResult, which MarkerProxy.getPosition reads back
                // with ParcelHelper.readParcelable and LatLng.CREATOR.
                ParcelHelper.writeParcelableResult(responseParcel, position);
                return true;
            case 5:
                setTitle(requestParcel.readString());
                break;
            case 6:
                String title = getTitle();
                responseParcel.writeNoException();
                responseParcel.writeString(title);
                return true;
            case 7:
                setSnippet(requestParcel.readString());
                break;
            case 8:
                String snippet = getSnippet();
                responseParcel.writeNoException();
                responseParcel.writeString(snippet);
                return true;
            case 9:
                setFlat(ParcelHelper.readBoolean(requestParcel));
                break;
            case 10:
                boolean flat = isFlat();
                responseParcel.writeNoException();
                ParcelHelper.writeBoolean(responseParcel, flat);
                return true;
            case 11:
                showInfoWindow();
                break;
            case 12:
                hideInfoWindow();
                break;
            case 13:
                boolean draggable = isDraggable();
                responseParcel.writeNoException();
                ParcelHelper.writeBoolean(responseParcel, draggable);
                return true;
            case 14:
                setVisible(ParcelHelper.readBoolean(requestParcel));
                break;
            case 15:
                boolean visible = isVisible();
                responseParcel.writeNoException();
                ParcelHelper.writeBoolean(responseParcel, visible);
                return true;
            case 16:
                // A binder from this process comes back as the local marker itself, one from
                // elsewhere is wrapped in a MarkerProxy, and null stays null.
                boolean equal = equalsOther(asInterface(requestParcel.readStrongBinder()));
                responseParcel.writeNoException();
                ParcelHelper.writeBoolean(responseParcel, equal);
                return true;
            case 17:
                int index = getIndex();
                responseParcel.writeNoException();
                responseParcel.writeInt(index);
                return true;
            case 18:
                // The tag wrapper is rebuilt from its binder before it is handed over; code 29
                // does the same for the plain wrapper.
                setTagWrapper(IObjectWrapper.Stub.asInterface(requestParcel.readStrongBinder()));
                break;
            case 19:
                // Java evaluates arguments left to right, so the first float read becomes anchorU
                // and the second anchorV, matching the proxy's write order. For example, a written
                // pair 0.5 then 1.0 arrives as U 0.5 and V 1.0.
                setInfoWindowAnchor(requestParcel.readFloat(), requestParcel.readFloat());
                break;
            case 20:
                setDraggable(ParcelHelper.readBoolean(requestParcel));
                break;
            case 21:
                boolean infoWindowShown = isInfoWindowShown();
                responseParcel.writeNoException();
                ParcelHelper.writeBoolean(responseParcel, infoWindowShown);
                return true;
            case 22:
                setAlpha(requestParcel.readFloat());
                break;
            case 23:
                float alpha = getAlpha();
                responseParcel.writeNoException();
                responseParcel.writeFloat(alpha);
                return true;
            case 24:
                // Same two-float layout as code 19, read in the same left-to-right order.
                setAnchor(requestParcel.readFloat(), requestParcel.readFloat());
                break;
            case 25:
                setRotation(requestParcel.readFloat());
                break;
            case 26:
                float rotation = getRotation();
                responseParcel.writeNoException();
                responseParcel.writeFloat(rotation);
                return true;
            case 27:
                setZIndex(requestParcel.readFloat());
                break;
            case 28:
                float zIndex = getZIndex();
                responseParcel.writeNoException();
                responseParcel.writeFloat(zIndex);
                return true;
            case 29:
                setWrapper(IObjectWrapper.Stub.asInterface(requestParcel.readStrongBinder()));
                break;
            case 30:
                IObjectWrapper wrapper = getWrapper();
                responseParcel.writeNoException();
                ParcelHelper.writeStrongInterface(responseParcel, wrapper);
                return true;
            // Codes outside 1 to 30 are reported as unhandled, with an empty reply.
            default:
                return false;
        }
        // Shared tail for every case that breaks: only the header is written, with no value after
        // it.
        responseParcel.writeNoException();
        return true;
    }
}
