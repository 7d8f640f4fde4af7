/*
 * Client side of the tile provider. getTile sends x, y and zoom as three ints under code 1 and
 * decodes the reply's tile with Tile.CREATOR, matching the read order in TileProviderStub.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.Tile;

public final class TileProviderProxy extends DelegateProxy implements TileProviderDelegate {
    TileProviderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    @Override
    public final Tile getTile(int x, int y, int zoom) {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeInt(x);
        requestParcel.writeInt(y);
        requestParcel.writeInt(zoom);
        // The reply is recycled only after the tile has been read out of it.
        Parcel responseParcel = transact(1, requestParcel);
        Tile tile = ParcelHelper.readParcelable(responseParcel, Tile.CREATOR);
        responseParcel.recycle();
        return tile;
    }
}
