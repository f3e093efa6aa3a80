/*
 * Notifier that LocationCallbacksStub posts when the service reports location availability.
 * Delivery casts the listener to LocationUpdateCallback and passes on the stored availability; the
 * stub argument is not kept.
 */
package app.location.internal;

import com.google.android.gms.location.LocationAvailability;

import app.common.api.internal.ListenerHandle;
import app.location.LocationUpdateCallback;

public final class LocationAvailabilityNotifier implements ListenerHandle.Notifier {
    public final LocationAvailability availability;

    public LocationAvailabilityNotifier(LocationCallbacksStub holder, LocationAvailability availability) {
        this.availability = availability;
    }

    @Override
    public final void deliver(Object listener) {
        ((LocationUpdateCallback) listener).onLocationAvailability(this.availability);
    }

    @Override
    public final void onDeliveryFailed() {
    }
}
