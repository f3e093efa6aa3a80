package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends DelegateStub implements MarkerDelegate {

    /**
     * A null binder gives null. A same-process binder returns its local object with no
     * marshalling; any other binder is wrapped in a proxy.
     */
    public static MarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        if (local instanceof MarkerDelegate) {
            return (MarkerDelegate) local;
        }
        return new MarkerDelegateProxy(binder);
    }

    protected MarkerDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }
}
