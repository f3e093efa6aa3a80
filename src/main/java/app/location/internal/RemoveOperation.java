/*
 * Service callback for removing a location listener. The result's status completes the task, and
 * the service's removal notice is forwarded to the wrapped ILocationListener's onRemoved. It
 * matches AddOperation except for the type of the wrapped listener.
 */
package app.location.internal;

import app.common.api.internal.StatusTasks;
import app.location.ILocationListener;
import app.tasks.AsyncResultSource;

public final class RemoveOperation extends ResultCallbackStub {
    public final ILocationListener callback;
    public final AsyncResultSource taskSource;

    public RemoveOperation(AsyncResultSource taskSource, ILocationListener callback) {
        super();
        this.taskSource = taskSource;
        this.callback = callback;
    }

    @Override
    public final void onResult(ResultEnvelope result) {
        StatusTasks.completeWithStatus(result.getStatus(), this.taskSource);
    }

    @Override
    public final void onListenerRemoved() {
        this.callback.onRemoved();
    }
}
