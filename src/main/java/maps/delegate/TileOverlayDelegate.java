/*
 * Declares read-only queries on a tile overlay: fade-in, index, tile size, maximum zoom, tile ids
 * as binders, and comparison with another tile overlay delegate.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

import java.util.List;

public interface TileOverlayDelegate extends IInterface {
    boolean isFadeIn();

    int getIndex();

    List<IBinder> getTileIds();

    int getTileSize();

    boolean equalsOther(TileOverlayDelegate tileOverlayDelegate);

    int getMaxZoom();
}
