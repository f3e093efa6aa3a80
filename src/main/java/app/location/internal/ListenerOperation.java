/*
 * Registry for an active listener. It exposes the ListenerHandle that notifiers are posted to, and
 * it completes its task with null when notified complete.
 */
package app.location.internal;

import app.common.api.internal.ListenerHandle;
import app.tasks.AsyncResultSource;

public final class ListenerOperation implements ListenerRegistry {
    public final ListenerHandle operation;
    public final AsyncResultSource taskSource;

    public ListenerOperation(ScanCollectorLambda client, ListenerHandle operation, AsyncResultSource taskSource) {
        this.operation = operation;
        this.taskSource = taskSource;
    }

    @Override
    public final void removeListener(ListenerHandle operation) {
        // Every removal through this registry throws, including removals made via withListener on
        // the stubs that hold it.
        throw new IllegalStateException();
    }

    @Override
    public final ListenerHandle getListenerHolder() {
        return this.operation;
    }

    @Override
    public final void notifyComplete() {
        this.taskSource.setResult(null);
    }
}
