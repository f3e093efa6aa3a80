/*
 * Completes a settings task. The result's own status is passed to StatusTasks together with a
 * SettingsResponse that wraps the same result, so the task's value carries the full settings data.
 */
package app.location.internal;

import app.common.api.internal.StatusTasks;
import app.location.SettingsResponse;
import app.location.SettingsResult;
import app.tasks.AsyncResultSource;

public final class SettingsResultHandler extends SettingsCallbackStub {
    public final AsyncResultSource taskSource;

    public SettingsResultHandler(AsyncResultSource taskSource) {
        super();
        this.taskSource = taskSource;
    }

    @Override
    public final void onSettingsResult(SettingsResult locationSettingsResult) {
        StatusTasks.completeWithResult(locationSettingsResult.getStatus(), new SettingsResponse(locationSettingsResult), this.taskSource);
    }
}
