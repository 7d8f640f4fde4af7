/*
 * Declares an indoor level's name, id, index, activation and comparison; only activate declares
 * RemoteException.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

public interface IndoorLevelDelegate extends IInterface {
    String getName();

    void activate() throws RemoteException;

    String getId();

    int getIndex();

    boolean equalsOther(IndoorLevelDelegate indoorLevelDelegate);
}
