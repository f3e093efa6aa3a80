package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BitmapDescriptorFactoryStub extends DelegateStub implements BitmapDescriptorFactoryDelegate {

    /**
     * A null binder gives null. A same-process binder returns the local object directly; otherwise
     * calls go through a proxy.
     */
    public static BitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        if (local instanceof BitmapDescriptorFactoryDelegate) {
            return (BitmapDescriptorFactoryDelegate) local;
        }
        return new BitmapDescriptorFactoryProxy(binder);
    }

    protected BitmapDescriptorFactoryStub() {
        super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
