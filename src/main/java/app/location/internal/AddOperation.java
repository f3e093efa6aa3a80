/*
 * Service callback for adding a location callback. The result's status completes the task, and the
 * service's removal notice is forwarded to the wrapped ILocationCallback's onRemoved.
 */
package app.location.internal;

import app.common.api.internal.StatusTasks;
import app.location.ILocationCallback;
import app.tasks.AsyncResultSource;

public final class AddOperation extends ResultCallbackStub {
    public final ILocationCallback callback;
    public final AsyncResultSource taskSource;

    public AddOperation(AsyncResultSource taskSource, ILocationCallback callback) {
        super();
        this.taskSource = taskSource;
        this.callback = callback;
    }

    @Override
    public final void onResult(ResultEnvelope result) {
        // Only the status is used; the rest of the envelope is ignored.
        StatusTasks.completeWithStatus(result.getStatus(), this.taskSource);
    }

    @Override
    public final void onListenerRemoved() {
        this.callback.onRemoved();
    }
}
