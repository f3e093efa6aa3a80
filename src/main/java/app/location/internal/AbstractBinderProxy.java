/*
 * Base class for client-side binder proxies. newParcel starts a request parcel stamped with the
 * interface descriptor. The two transact methods send that parcel synchronously, turn any
 * exception the remote side wrote into a thrown exception, and always recycle the request.
 * transactAndRead hands the reply to the caller, who must recycle it, while transactAndRecycle
 * discards the reply.
 */
package app.location.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AbstractBinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public AbstractBinderProxy(IBinder iBinder, String string) {
        this.binder = iBinder;
        this.descriptor = string;
    }

    /**
     * The descriptor token must be written first so the receiving stub can match the interface.
     * The caller appends arguments after it and must then pass the parcel to a transact method,
     * which recycles it.
     */
    public final Parcel newParcel() {
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken(this.descriptor);
        return p;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel transactAndRead(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RuntimeException runtimeException) {
                reply.recycle();
                throw runtimeException;
            } finally {
                data.recycle();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void transactAndRecycle(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
