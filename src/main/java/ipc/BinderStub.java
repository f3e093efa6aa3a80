/*
 * Server side of a Binder interface: the stub registers itself under a descriptor and routes
 * incoming calls to handleTransact, which subclasses override.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        // Registers this object as the local interface, so a same-process queryLocalInterface with
        // this descriptor returns it directly.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean handleTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // System calls
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // Codes above LAST_CALL_TRANSACTION are framework transactions such as interface
            // queries; only those that Binder does not handle fall through.
            if (super.onTransact(code, parcel, reply, flags)) {
                return true;
            }
        } else {
            // Other codes must start with this descriptor's interface token, as
            // RemoteBinderProxy.newRequestParcel writes it; a mismatch throws before
            // handleTransact runs.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransact(code, parcel, reply, flags);
    }
}
