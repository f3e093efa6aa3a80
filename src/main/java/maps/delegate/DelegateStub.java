package maps.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DelegateStub extends Binder implements IInterface {

    public DelegateStub(String interfaceDescriptor) {
        attachInterface(this, interfaceDescriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * User-range codes must carry this stub's interface token or enforceInterface throws. System
     * codes that Binder itself does not handle still reach dispatch.
     */
    @Override
    public final boolean onTransact(int method, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are system transactions handled by Binder itself
        if (method > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(method, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatch(method, data, reply, flags);
    }

    /**
     * The result goes straight back to Binder, and false marks the code as not handled.
     */
    public abstract boolean dispatch(int method, Parcel data, Parcel reply, int flags);
}
