/*
 * One-shot callback for a current-location request. The first result completes the task. The
 * callback then unregisters itself through the client, under a key built from this callback and
 * "GetCurrentLocation".
 */
package app.location.internal;

import android.os.RemoteException;

import com.google.android.gms.location.LocationResult;

import app.common.api.internal.ListenerKeys;
import app.location.LocationUpdateCallback;
import app.tasks.AsyncResultSource;

public final class CurrentLocationCallback extends LocationUpdateCallback {
    public final ScanCollectorLambda client;
    public final AsyncResultSource taskSource;

    public CurrentLocationCallback(ScanCollectorLambda client, AsyncResultSource taskSource) {
        super();
        this.client = client;
        this.taskSource = taskSource;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        // The task is completed before unregistering, so a failed unregister cannot hold back the
        // result; that failure is caught and dropped below.
        this.taskSource.setResult(result.f());
        try {
            // unregister may rethrow RemoteException without declaring it
            if (false) {
                throw (RemoteException) null;
            }
            this.client.unregister(ListenerKeys.create(this, "GetCurrentLocation"), false, new AsyncResultSource());
        } catch (RemoteException remoteException) {
        }
    }
}
