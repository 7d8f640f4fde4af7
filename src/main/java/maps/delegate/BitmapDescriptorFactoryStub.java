/*
 * Service side of the descriptor factory. A subclass implements the seven factory methods, and
 * dispatchRequest unpacks each incoming code, calls the matching method and writes the resulting
 * wrapper back as a strong binder. asInterface turns a received binder into whichever
 * implementation fits.
 */
package maps.delegate;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class BitmapDescriptorFactoryStub extends DelegateStub implements BitmapDescriptorFactoryDelegate {
    /**
     * Null gives null. A binder living in this process returns its own stub, found under the
     * descriptor the constructor registered. Any other binder is wrapped in a new
     * BitmapDescriptorFactoryProxy.
     */
    public static BitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        return iInterface instanceof BitmapDescriptorFactoryDelegate ? (BitmapDescriptorFactoryDelegate) iInterface : new BitmapDescriptorFactoryProxy(binder);
    }

    protected BitmapDescriptorFactoryStub() {
        super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    /** Reads each code's arguments in the order BitmapDescriptorFactoryProxy writes them. */
    @Override
    protected final boolean dispatchRequest(int requestCode, Parcel requestParcel, Parcel responseParcel, int flags) {
        IObjectWrapper descriptor;
        switch (requestCode) {
            case 1:
                descriptor = fromResource(requestParcel.readInt());
                break;
            case 2:
                descriptor = fromPath(requestParcel.readString());
                break;
            case 3:
                descriptor = fromAsset(requestParcel.readString());
                break;
            case 4:
                descriptor = defaultMarker();
                break;
            case 5:
                descriptor = fromHue(requestParcel.readFloat());
                break;
            case 6:
                descriptor = fromBitmap(ParcelHelper.readParcelable(requestParcel, Bitmap.CREATOR));
                break;
            case 7:
                descriptor = fromFile(requestParcel.readString());
                break;
            default:
                // An unknown code is reported as unhandled and nothing is written to the reply.
                return false;
        }
        // The no-exception header must come before the binder, because the proxy calls
        // readException before readStrongBinder.
        responseParcel.writeNoException();
        ParcelHelper.writeStrongInterface(responseParcel, descriptor);
        return true;
    }
}
