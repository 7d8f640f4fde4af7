package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IndoorLevelStub extends DelegateStub implements IndoorLevelDelegate {
    /**
     * A local binder yields the in-process implementation and a remote one gets an
     * IndoorLevelProxy. Null stays null.
     */
    public static IndoorLevelDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IIndoorLevelDelegate");
        return iInterface instanceof IndoorLevelDelegate ? (IndoorLevelDelegate) iInterface : new IndoorLevelProxy(binder);
    }

    protected IndoorLevelStub() {
        super(null);
    }
}
