/*
 * Receives single locations and removal notices for a registered listener and posts them to the
 * registry's ListenerHandle. Locations go out as LocationNotifier, and removal goes out as
 * ConnectionNotifier, which marks the registry complete. This mirrors LocationCallbacksStub for
 * the location-listener path.
 */
package app.location.internal;

import android.location.Location;

import app.common.api.internal.ListenerHandle;
import app.location.LocationListenerReceiver;

public final class SettingsBinder extends LocationListenerReceiver {
    public final ListenerRegistry holder;

    public SettingsBinder(ListenerRegistry holder) {
        this.holder = holder;
    }

    public static ListenerRegistry getHolder(SettingsBinder binder) {
        return binder.holder;
    }

    /**
     * Chained form of removal that returns this binder. It throws IllegalStateException when the
     * registry is a ListenerOperation.
     */
    public final SettingsBinder withListener(ListenerHandle listener) {
        holder.removeListener(listener);
        return this;
    }

    @Override
    public final void deliverLocation(Location location) {
        holder.getListenerHolder().post(new LocationNotifier(this, location));
    }

    @Override
    public final void onRemoved() {
        holder.getListenerHolder().post(new ConnectionNotifier(this));
    }

    public final void releaseListener() {
        holder.getListenerHolder().clear();
    }
}
