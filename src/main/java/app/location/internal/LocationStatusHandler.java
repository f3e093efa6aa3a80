/*
 * Completes a task from the service's status-and-location reply by passing both values, together
 * with the task, to StatusTasks.completeWithResult. The client argument is not kept.
 */
package app.location.internal;

import android.location.Location;

import com.google.android.gms.common.api.Status;

import app.common.api.internal.StatusTasks;
import app.tasks.AsyncResultSource;

public final class LocationStatusHandler extends LocationStatusStub {
    public final AsyncResultSource taskSource;

    public LocationStatusHandler(ScanCollectorLambda client, AsyncResultSource taskSource) {
        super();
        this.taskSource = taskSource;
    }

    @Override
    public final void onStatusLocation(Status status, Location location) {
        StatusTasks.completeWithResult(status, location, this.taskSource);
    }
}
