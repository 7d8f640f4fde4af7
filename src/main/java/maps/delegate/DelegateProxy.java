/*
 * Shared plumbing for every proxy. It holds the remote binder and the interface descriptor, builds
 * request parcels that start with that descriptor, and sends them either as value calls that
 * return the reply or as void calls that discard it.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base proxy that forwards calls to a remote delegate through its binder. */
public class DelegateProxy implements IInterface {
    private final IBinder binder;
    private final String interfaceDescriptor;

    protected DelegateProxy(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    /**
     * Every request must start here, because DelegateStub.onTransact checks this token with
     * enforceInterface before dispatching.
     */
    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(interfaceDescriptor);
        return parcel;
    }

    /**
     * The caller owns and must recycle the returned reply, while the request is recycled here in
     * every case. A RemoteException is rethrown through sneakyThrow, so methods without a throws
     * clause can still propagate it.
     */
    protected final Parcel transact(int transactCode, Parcel requestParcel) {
        try {
            Parcel response = Parcel.obtain();
            try {
                binder.transact(transactCode, requestParcel, response, 0);
                response.readException();
            } catch (RemoteException | RuntimeException exception) {
                response.recycle();
                throw exception;
            } finally {
                requestParcel.recycle();
            }
            return response;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * Unlike transact, this declares RemoteException and recycles both parcels. It serves calls
     * whose reply holds only the exception header.
     */
    protected final void transactVoid(int transactCode, Parcel requestParcel) throws RemoteException {
        Parcel response = Parcel.obtain();
        try {
            binder.transact(transactCode, requestParcel, response, 0);
            response.readException();
        } finally {
            requestParcel.recycle();
            response.recycle();
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
