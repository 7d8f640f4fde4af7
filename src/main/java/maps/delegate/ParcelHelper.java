/*
 * Keeps the write and read sides of a binder call byte-compatible: each write helper has a
 * matching read, and both sides must call them in the same order.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The package's parcel codec, used alike by proxies and stubs. A parcelable travels as int 0 for
 * null, or int 1 followed by its own writeToParcel; a boolean as int 0 or 1; an interface as its
 * binder.
 */
final class ParcelHelper {
    /**
     * No instances; the class has static members only.
     */
    private ParcelHelper() {
    }

    static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Reads the null flag first. The creator sees only the bytes after it, which is why
        // writeParcelable writes the flag before writeToParcel.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        writeParcelable(parcel, parcelable, 0);
    }

    /** For a call's return value, so the parcelable is written with PARCELABLE_WRITE_RETURN_VALUE. */
    static void writeParcelableResult(Parcel parcel, Parcelable parcelable) {
        // This flag tells the parcelable that it is being returned from a call rather than passed
        // as an argument. Arguments go through the overload with flags 0.
        writeParcelable(parcel, parcelable, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    private static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, flags);
        }
    }

    static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true.
        return parcel.readInt() != 0;
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static void writeStrongInterface(Parcel parcel, IInterface iInterface) {
        // A null interface is written as a null binder, which the reading side receives as null.
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }
}
