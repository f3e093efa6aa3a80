package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptorFactoryProxy extends DelegateProxy implements BitmapDescriptorFactoryDelegate {

    public BitmapDescriptorFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final IObjectWrapper fromResource(int resourceId) throws RemoteException {
        Parcel data = newRequestParcel();
        data.writeInt(resourceId);
        // The reply holds a strong binder. It is turned into an IObjectWrapper before the reply
        // is recycled.
        Parcel reply = transact(1, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
