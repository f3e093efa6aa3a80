/*
 * Notifier that LocationCallbacksStub.onRemoved posts. Delivery checks that the listener is a
 * LocationUpdateCallback by casting it, then marks the stub's registry complete. When the registry
 * is a ListenerOperation, this completes its task with null.
 */
package app.location.internal;

import app.common.api.internal.ListenerHandle;
import app.location.LocationUpdateCallback;

public final class FinishNotifier implements ListenerHandle.Notifier {
    public final LocationCallbacksStub holder;

    public FinishNotifier(LocationCallbacksStub holder) {
        this.holder = holder;
    }

    @Override
    public final void deliver(Object listener) {
        LocationUpdateCallback callback = (LocationUpdateCallback) listener;
        LocationCallbacksStub.getHolder(this.holder).notifyComplete();
    }

    @Override
    public final void onDeliveryFailed() {
    }
}
