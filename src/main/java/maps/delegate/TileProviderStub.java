/*
 * Service side of the tile provider. A subclass implements getTile, and dispatchRequest answers
 * code 1 by reading the three coordinates, calling getTile and writing the tile after the
 * no-exception header. Any other code is left unhandled. asInterface returns the local provider
 * for a same-process binder and a TileProviderProxy otherwise.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.maps.model.Tile;

public abstract class TileProviderStub extends DelegateStub implements TileProviderDelegate {
    public TileProviderStub() {
        super("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    public static TileProviderDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        return iInterface instanceof TileProviderDelegate ? (TileProviderDelegate) iInterface : new TileProviderProxy(binder);
    }

    @Override
    protected final boolean dispatchRequest(int requestCode, Parcel requestParcel, Parcel responseParcel, int flags) {
        if (requestCode == 1) {
            // Arguments are evaluated left to right, so the ints are read in the order the proxy
            // wrote them: x, y, then zoom.
            Tile tile = getTile(requestParcel.readInt(), requestParcel.readInt(), requestParcel.readInt());
            responseParcel.writeNoException();
            ParcelHelper.writeParcelableResult(responseParcel, tile);
            return true;
        }
        return false;
    }
}
