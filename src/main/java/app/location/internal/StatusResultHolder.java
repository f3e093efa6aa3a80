/*
 * Result sink that completes a task with a Status and no value. The task must be non-null at
 * construction.
 */
package app.location.internal;

import com.google.android.gms.common.api.Status;

import app.common.api.internal.ResultSink;
import app.common.api.internal.StatusTasks;
import app.common.internal.Checks;
import app.tasks.AsyncResultSource;

public final class StatusResultHolder implements ResultSink {
    public final AsyncResultSource taskSource;

    public StatusResultHolder(AsyncResultSource taskSource) {
        Checks.checkNotNull(taskSource);
        this.taskSource = taskSource;
    }

    @Override
    public final void setResult(Object result) {
        // The result must be a Status; any other type throws ClassCastException here.
        StatusTasks.completeWithResult((Status) result, null, this.taskSource);
    }
}
