/*
 * Declares a single call that returns the tile at a given x, y and zoom.
 */
package maps.delegate;

import android.os.IInterface;

import com.google.android.gms.maps.model.Tile;

public interface TileProviderDelegate extends IInterface {
    Tile getTile(int x, int y, int zoom);
}
