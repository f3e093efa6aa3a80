/*
 * Client side of a Binder interface: requests are built with newRequestParcel and sent through
 * transact or transactOneway. Both of these recycle the request parcel, so callers must not reuse
 * it.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteBinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteBinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final void transactOneway(int code, Parcel parcel) throws RemoteException {
        try {
            // FLAG_ONEWAY makes transact return without waiting for the remote side, so no reply
            // parcel is passed.
            remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }

    public final Parcel transact(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, parcel, reply, 0);
            // readException rethrows any exception the remote side wrote before a result is read;
            // the caller must recycle the returned reply.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return reply;
    }

    public final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The token must match the descriptor the receiving stub enforces, or enforceInterface
        // rejects the call.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}
