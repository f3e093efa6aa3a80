/*
 * Result callback that completes a task with a fixed value and the status taken from the envelope.
 * Listener removal does nothing here.
 */
package app.location.internal;

import app.common.api.internal.StatusTasks;
import app.tasks.AsyncResultSource;

public final class StatusOperation extends ResultCallbackStub {
    public final Object key;
    public final AsyncResultSource taskSource;

    /**
     * The first argument, despite being named taskSource, is stored as key and passed on as the
     * result value. The second argument is the task to complete.
     */
    public StatusOperation(Object taskSource, AsyncResultSource taskSource2) {
        super();
        this.key = taskSource;
        this.taskSource = taskSource2;
    }

    @Override
    public final void onResult(ResultEnvelope result) {
        StatusTasks.completeWithResult(result.getStatus(), this.key, this.taskSource);
    }

    @Override
    public final void onListenerRemoved() {
    }
}
