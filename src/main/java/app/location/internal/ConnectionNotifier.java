/*
 * Notifier that SettingsBinder.onRemoved posts to its listener handle. On delivery it passes the
 * listener to b_2.a and then marks the binder's registry complete.
 */
package app.location.internal;

import app.common.api.internal.ListenerHandle;

public final class ConnectionNotifier implements ListenerHandle.Notifier {
    public final SettingsBinder holder;

    public ConnectionNotifier(SettingsBinder holder) {
        this.holder = holder;
    }

    @Override
    public final void deliver(Object listener) {
        android.support.v4.media.session.b_2.a(listener);
        SettingsBinder.getHolder(this.holder).notifyComplete();
    }

    @Override
    public final void onDeliveryFailed() {
    }
}
