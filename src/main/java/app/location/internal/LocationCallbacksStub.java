/*
 * Receives location results, availability changes and removal notices from the service. Each one
 * becomes a notifier posted to the registry's ListenerHandle, so the user's callback is invoked
 * through that handle rather than from here. A removal notice posts a FinishNotifier, whose
 * delivery marks the registry complete.
 */
package app.location.internal;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import app.common.api.internal.ListenerHandle;
import app.location.LocationCallbackReceiver;

public final class LocationCallbacksStub extends LocationCallbackReceiver {
    public final ListenerRegistry holder;

    public LocationCallbacksStub(ListenerRegistry holder) {
        this.holder = holder;
    }

    public static ListenerRegistry getHolder(LocationCallbacksStub stub) {
        return stub.holder;
    }

    /**
     * Chained form of removal: asks the registry to remove the given handle and returns this stub.
     * It throws IllegalStateException when the registry is a ListenerOperation.
     */
    public final LocationCallbacksStub withListener(ListenerHandle listener) {
        holder.removeListener(listener);
        return this;
    }

    @Override
    public final void deliverLocationResult(LocationResult locationResult) {
        holder.getListenerHolder().post(new LocationResultNotifier(this, locationResult));
    }

    @Override
    public final void deliverLocationAvailability(LocationAvailability locationAvailability) {
        holder.getListenerHolder().post(new LocationAvailabilityNotifier(this, locationAvailability));
    }

    @Override
    public final void onRemoved() {
        holder.getListenerHolder().post(new FinishNotifier(this));
    }

    public final void releaseListener() {
        holder.getListenerHolder().clear();
    }
}
