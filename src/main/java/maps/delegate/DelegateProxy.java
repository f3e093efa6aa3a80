package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DelegateProxy implements IInterface {
    public final String interfaceDescriptor;
    public final IBinder binder;

    public DelegateProxy(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Every request starts with the interface token, so the receiving stub can check that the
     * parcel was meant for this interface.
     */
    public final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(interfaceDescriptor);
        return data;
    }

    /**
     * The caller owns the returned reply and must recycle it. The request parcel is always
     * recycled here, and the reply is also recycled on a runtime exception.
     */
    public final Parcel transact(int method, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(method, data, reply, 0);
            reply.readException();
        } catch (RuntimeException ex) {
            reply.recycle();
            throw ex;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * For calls with no result, both parcels are recycled here even when the call throws.
     */
    public final void transactVoid(int method, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(method, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
