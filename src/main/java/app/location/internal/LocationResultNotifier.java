/*
 * Notifier that LocationCallbacksStub posts for each location result. Delivery casts the listener
 * to LocationUpdateCallback and hands it the stored result; a failed delivery does nothing.
 */
package app.location.internal;

import com.google.android.gms.location.LocationResult;

import app.common.api.internal.ListenerHandle;
import app.location.LocationUpdateCallback;

public final class LocationResultNotifier implements ListenerHandle.Notifier {
    public final LocationResult result;

    public LocationResultNotifier(LocationCallbacksStub holder, LocationResult result) {
        this.result = result;
    }

    @Override
    public final void deliver(Object listener) {
        ((LocationUpdateCallback) listener).onLocationResult(this.result);
    }

    @Override
    public final void onDeliveryFailed() {
    }
}
