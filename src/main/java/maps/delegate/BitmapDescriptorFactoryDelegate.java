package maps.delegate;

import android.graphics.Bitmap;
import android.os.IInterface;

import thirdparty.play.android.services.dynamic.ObjectWrapper;

/**
 * Each factory method returns the bitmap descriptor as an ObjectWrapper rather than a parcelable
 * value.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
    ObjectWrapper fromAsset(String assetName);

    ObjectWrapper fromBitmap(Bitmap bitmap);

    ObjectWrapper fromHue(float hue);

    ObjectWrapper fromResource(int resourceId);

    ObjectWrapper fromPath(String path);

    ObjectWrapper defaultMarker();

    ObjectWrapper fromFile(String path);
}
