/*
 * Completes a task from the integer status codes the service returns for PendingIntent-based and
 * id-based operations. All three callbacks do the same thing: the code goes through
 * StatusCodeMapper, becomes a Status, and completes the task, so callers see a Status rather than
 * the raw code. The intent and the id arrays are ignored.
 */
package app.location.internal;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

import app.common.api.internal.StatusTasks;
import app.location.StatusCodeMapper;
import app.tasks.AsyncResultSource;

public final class StatusCallback extends StatusCodeCallbackStub {
    public final AsyncResultSource taskSource;

    public StatusCallback(AsyncResultSource taskSource) {
        super();
        this.taskSource = taskSource;
    }

    @Override
    public final void onIntentStatus(int statusCode, PendingIntent pendingIntent) {
        StatusTasks.completeWithStatus(new Status(StatusCodeMapper.map(statusCode)), this.taskSource);
    }

    @Override
    public final void onIdsStatus(int statusCode, String[] strings) {
        StatusTasks.completeWithStatus(new Status(StatusCodeMapper.map(statusCode)), this.taskSource);
    }

    @Override
    public final void onOtherIdsStatus(int statusCode, String[] strings) {
        StatusTasks.completeWithStatus(new Status(StatusCodeMapper.map(statusCode)), this.taskSource);
    }
}
