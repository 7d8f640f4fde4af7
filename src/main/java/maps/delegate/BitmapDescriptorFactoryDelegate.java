/*
 * Binder interface for obtaining image descriptors, each returned as an IObjectWrapper, from an
 * asset, bitmap, hue, resource, path, file or the default marker.
 */
package maps.delegate;

import android.graphics.Bitmap;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface BitmapDescriptorFactoryDelegate extends IInterface {
    IObjectWrapper fromAsset(String assetName);

    IObjectWrapper fromBitmap(Bitmap bitmap);

    IObjectWrapper fromHue(float hue);

    IObjectWrapper fromResource(int resourceId);

    IObjectWrapper fromPath(String path);

    IObjectWrapper defaultMarker();

    IObjectWrapper fromFile(String path);
}
