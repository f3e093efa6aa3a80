/*
 * Notifier that SettingsBinder.deliverLocation posts, holding the reported Location. The binder
 * argument is not kept, and a failed delivery is ignored.
 */
package app.location.internal;

import android.location.Location;

import app.common.api.internal.ListenerHandle;

public final class LocationNotifier implements ListenerHandle.Notifier {
    public final Location location;

    public LocationNotifier(SettingsBinder holder, Location location) {
        this.location = location;
    }

    @Override
    public final void deliver(Object listener) {
        android.support.v4.media.session.b_2.a(listener);
        throw null;
    }

    @Override
    public final void onDeliveryFailed() {
    }
}
