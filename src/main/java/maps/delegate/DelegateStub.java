/*
 * Base for every service-side stub. The constructor registers this binder under the interface
 * descriptor so that same-process lookups find it, and onTransact hands each incoming call to the
 * subclass's dispatchRequest override.
 */
package maps.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class DelegateStub extends Binder implements IInterface {
    protected DelegateStub(String interfaceDescriptor) {
        attachInterface(this, interfaceDescriptor);
    }

    /** Subclasses answer their own codes here; a code that none answers is not handled. */
    protected boolean dispatchRequest(int requestCode, Parcel requestParcel, Parcel responseParcel, int flags) throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int requestCode, Parcel requestParcel, Parcel responseParcel, int flags) throws RemoteException {
        boolean handled;
        // Codes above LAST_CALL_TRANSACTION are system transactions left to Binder. Ordinary codes
        // first have their interface token checked, which throws on a mismatch, and then go to
        // dispatchRequest.
        if (requestCode > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(requestCode, requestParcel, responseParcel, flags);
        } else {
            requestParcel.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        return handled ? true : dispatchRequest(requestCode, requestParcel, responseParcel, flags);
    }
}
