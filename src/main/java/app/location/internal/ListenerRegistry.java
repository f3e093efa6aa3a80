/*
 * Link between the receiver stubs and a listener: the handle to post to, removal, and completion.
 */
package app.location.internal;

import app.common.api.internal.ListenerHandle;

public interface ListenerRegistry {
    void removeListener(ListenerHandle registrationKey);

    ListenerHandle getListenerHolder();

    void notifyComplete();
}
