package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Method numbers 3, 16 and 17 must match the codes the remote side dispatches on for this
 * descriptor.
 */
public final class MarkerDelegateProxy extends DelegateProxy implements MarkerDelegate {

    public MarkerDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public final void setPosition(LatLng position) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeLatLng(data, position);
        // Flags 0 makes the call synchronous, and readException rethrows any exception the remote
        // side wrote.
        transactVoid(3, data);
    }

    @Override
    public final boolean equalsDelegate(MarkerDelegate other) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeMarkerDelegate(data, other);
        // The reply is read before it is recycled; reading it afterwards is not allowed.
        Parcel reply = transact(16, data);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final int getId() throws RemoteException {
        Parcel data = newRequestParcel();
        Parcel reply = transact(17, data);
        int id = reply.readInt();
        reply.recycle();
        return id;
    }
}
