/*
 * Part of the stand-in for the Play services map renderer (not the real thing): what a
 * BitmapDescriptor carries under the stand-in, made by BitmapDescriptorFactory.fromBitmap or
 * fromResource. StandInMarker.icon() gives it to tests.
 */
package standin.maps;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;

public final class StandInIcon {
    /** The bitmap handed to fromBitmap, or null. */
    public final Bitmap bitmap;
    /** The drawable id handed to fromResource, or 0. */
    public final int resourceId;

    private StandInIcon(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The icon behind a descriptor; null (Play services' default marker) for none. */
    static StandInIcon of(BitmapDescriptor descriptor) {
        return descriptor == null ? null : of(descriptor.zzb());
    }

    static StandInIcon of(IObjectWrapper wrapper) {
        return wrapper == null ? null : ObjectWrapper.<StandInIcon>unwrap(wrapper);
    }

    /** The factory behind BitmapDescriptorFactory. */
    static final class Factory extends Remote {
        @Override
        Object call(String name, Object[] a) {
            if (a.length == 1 && a[0] instanceof Bitmap) return ObjectWrapper.wrap(new StandInIcon((Bitmap) a[0], 0));
            if (a.length == 1 && a[0] instanceof Integer) return ObjectWrapper.wrap(new StandInIcon(null, (Integer) a[0]));
            // Other factory calls, such as defaultMarker with or without a hue, fromAsset or
            // fromPath, throw here, where the real factory returns a descriptor for them.
            throw unsupported(name);
        }
    }

    @Override
    public String toString() {
        return bitmap != null ? "StandInIcon(bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + ")"
                : "StandInIcon(resource " + resourceId + ")";
    }
}
