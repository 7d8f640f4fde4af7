package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerStub extends DelegateStub implements MarkerDelegate {
    /**
     * Returns null for null, the local object for an in-process binder, and otherwise a new
     * MarkerProxy.
     */
    public static MarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        return iInterface instanceof MarkerDelegate ? (MarkerDelegate) iInterface : new MarkerProxy(binder);
    }

    protected MarkerStub() {
        super(null);
    }
}
