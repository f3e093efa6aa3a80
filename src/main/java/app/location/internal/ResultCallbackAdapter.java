/*
 * Status callback that completes a task with a fixed value. The key given at construction is
 * passed, along with the service's status, to StatusTasks.completeWithResult. The client argument
 * is not kept.
 */
package app.location.internal;

import com.google.android.gms.common.api.Status;

import app.common.api.internal.IStatusCallback;
import app.common.api.internal.StatusTasks;
import app.tasks.AsyncResultSource;

public final class ResultCallbackAdapter extends IStatusCallback.Stub {
    public final Object key;
    public final AsyncResultSource taskSource;

    public ResultCallbackAdapter(ScanCollectorLambda client, Object key, AsyncResultSource taskSource) {
        super();
        this.key = key;
        this.taskSource = taskSource;
    }

    @Override
    public final void onStatus(Status status) {
        StatusTasks.completeWithResult(status, this.key, this.taskSource);
    }
}
