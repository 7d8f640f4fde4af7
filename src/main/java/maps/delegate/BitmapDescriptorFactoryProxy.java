/*
 * Client side of the descriptor-factory interface. Each method writes the interface token and its
 * single argument, sends a fixed transaction code through DelegateProxy.transact, reads one strong
 * binder from the reply and wraps it as an IObjectWrapper. The codes 1 to 7 must stay paired with
 * the switch in BitmapDescriptorFactoryStub, which reads each argument in the same order. transact
 * has already consumed the exception header and recycled the request, so each method only recycles
 * the reply.
 */
package maps.delegate;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptorFactoryProxy extends DelegateProxy implements BitmapDescriptorFactoryDelegate {
    /**
     * Package-private, so callers get a proxy through BitmapDescriptorFactoryStub.asInterface when
     * the binder has no local implementation.
     */
    BitmapDescriptorFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final IObjectWrapper fromAsset(String assetName) {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeString(assetName);
        // Code 3 reaches fromAsset on the stub side; the binder is read out before recycle returns
        // the reply parcel to the pool.
        Parcel responseParcel = transact(3, requestParcel);
        IObjectWrapper asset = IObjectWrapper.Stub.asInterface(responseParcel.readStrongBinder());
        responseParcel.recycle();
        return asset;
    }

    @Override
    public final IObjectWrapper fromBitmap(Bitmap bitmap) {
        Parcel requestParcel = obtainRequestParcel();
        // The stub reads this with ParcelHelper.readParcelable and Bitmap.CREATOR, so these two
        // helper calls must stay matched.
        ParcelHelper.writeParcelable(requestParcel, bitmap);
        Parcel responseParcel = transact(6, requestParcel);
        IObjectWrapper bitmapWrapper = IObjectWrapper.Stub.asInterface(responseParcel.readStrongBinder());
        responseParcel.recycle();
        return bitmapWrapper;
    }

    @Override
    public final IObjectWrapper fromHue(float hue) {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeFloat(hue);
        Parcel responseParcel = transact(5, requestParcel);
        IObjectWrapper bitmapWrapper = IObjectWrapper.Stub.asInterface(responseParcel.readStrongBinder());
        responseParcel.recycle();
        return bitmapWrapper;
    }

    @Override
    public final IObjectWrapper fromResource(int resourceId) {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeInt(resourceId);
        Parcel responseParcel = transact(1, requestParcel);
        IObjectWrapper bitmapWrapper = IObjectWrapper.Stub.asInterface(responseParcel.readStrongBinder());
        responseParcel.recycle();
        return bitmapWrapper;
    }

    @Override
    public final IObjectWrapper fromPath(String path) {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeString(path);
        Parcel responseParcel = transact(2, requestParcel);
        IObjectWrapper bitmapWrapper = IObjectWrapper.Stub.asInterface(responseParcel.readStrongBinder());
        responseParcel.recycle();
        return bitmapWrapper;
    }

    @Override
    public final IObjectWrapper defaultMarker() {
        // Code 4 carries no arguments, so the token-only request goes straight to transact.
        Parcel responseParcel = transact(4, obtainRequestParcel());
        IObjectWrapper bitmapWrapper = IObjectWrapper.Stub.asInterface(responseParcel.readStrongBinder());
        responseParcel.recycle();
        return bitmapWrapper;
    }

    @Override
    public final IObjectWrapper fromFile(String filename) {
        Parcel requestParcel = obtainRequestParcel();
        requestParcel.writeString(filename);
        // Code 7 and code 2 both send one string but reach different methods on the stub, fromFile
        // and fromPath, so only the code tells them apart.
        Parcel responseParcel = transact(7, requestParcel);
        IObjectWrapper bitmapWrapper = IObjectWrapper.Stub.asInterface(responseParcel.readStrongBinder());
        responseParcel.recycle();
        return bitmapWrapper;
    }
}
