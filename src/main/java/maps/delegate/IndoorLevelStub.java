/*
 * Service side of the indoor-level interface. A subclass supplies the five level methods, and
 * dispatchRequest calls the one named by the code and writes its result after the no-exception
 * header the proxy expects. asInterface returns the local implementation for a same-process binder
 * and an IndoorLevelProxy otherwise.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IndoorLevelStub extends DelegateStub implements IndoorLevelDelegate {
    public static IndoorLevelDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Finds the object this class's constructor registered through attachInterface; a null
        // result means the binder lives in another process.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IIndoorLevelDelegate");
        return iInterface instanceof IndoorLevelDelegate ? (IndoorLevelDelegate) iInterface : new IndoorLevelProxy(binder);
    }

    protected IndoorLevelStub() {
        super("com.google.android.gms.maps.model.internal.IIndoorLevelDelegate");
    }

    /** Codes and order as IndoorLevelProxy writes them: 1 name, 2 id, 3 activate, 4 equalsOther, 5 index. */
    @Override
    protected final boolean dispatchRequest(int requestCode, Parcel requestParcel, Parcel responseParcel, int flags) throws RemoteException {
        switch (requestCode) {
            case 1:
                String name = getName();
                responseParcel.writeNoException();
                responseParcel.writeString(name);
                return true;
            case 2:
                String id = getId();
                responseParcel.writeNoException();
                responseParcel.writeString(id);
                return true;
            case 3:
                // activate returns nothing, so the reply carries only the no-exception header,
                // which transactVoid reads on the proxy side.
                activate();
                responseParcel.writeNoException();
                return true;
            case 4:
                // The incoming binder is turned back into an IndoorLevelDelegate before the
                // comparison; a null binder yields null from asInterface.
                boolean equal = equalsOther(asInterface(requestParcel.readStrongBinder()));
                responseParcel.writeNoException();
                ParcelHelper.writeBoolean(responseParcel, equal);
                return true;
            case 5:
                int index = getIndex();
                responseParcel.writeNoException();
                responseParcel.writeInt(index);
                return true;
            default:
                return false;
        }
    }
}
