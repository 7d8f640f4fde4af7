/*
 * Client side of the indoor-level interface. Each getter sends an argument-free request under its
 * code, reads a single value after transact has checked the exception header, and recycles the
 * reply. activate goes through transactVoid, so it surfaces RemoteException as a checked
 * exception. Codes 1 to 5 must match the switch in IndoorLevelStub.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IndoorLevelProxy extends DelegateProxy implements IndoorLevelDelegate {
    IndoorLevelProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IIndoorLevelDelegate");
    }

    @Override // maps.delegate.IndoorLevelDelegate
    public final String getName() {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        Parcel transactAndReadException = transact(1, obtainAndWriteInterfaceToken);
        String readString = transactAndReadException.readString();
        transactAndReadException.recycle();
        return readString;
    }

    @Override // maps.delegate.IndoorLevelDelegate
    public final void activate() throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        transactVoid(3, obtainAndWriteInterfaceToken);
    }

    @Override // maps.delegate.IndoorLevelDelegate
    public final boolean equalsOther(IndoorLevelDelegate indoorLevelDelegate) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        // The other level travels as a binder, and the stub rebuilds it with
        // IndoorLevelStub.asInterface before calling equalsOther.
        ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, indoorLevelDelegate);
        Parcel transactAndReadException = transact(4, obtainAndWriteInterfaceToken);
        // Read with ParcelHelper.readBoolean to match the stub's ParcelHelper.writeBoolean.
        boolean equal = ParcelHelper.readBoolean(transactAndReadException);
        transactAndReadException.recycle();
        return equal;
    }

    @Override // maps.delegate.IndoorLevelDelegate
    public final int getIndex() {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        Parcel transactAndReadException = transact(5, obtainAndWriteInterfaceToken);
        int readInt = transactAndReadException.readInt();
        transactAndReadException.recycle();
        return readInt;
    }

    @Override // maps.delegate.IndoorLevelDelegate
    public final String getId() {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        // Code 2 is the id and code 1 is the name; both replies are one string, so only the code
        // separates them.
        Parcel transactAndReadException = transact(2, obtainAndWriteInterfaceToken);
        String readString = transactAndReadException.readString();
        transactAndReadException.recycle();
        return readString;
    }
}
