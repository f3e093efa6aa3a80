/*
 * Operation run with a connected LocationServiceClient and a task source. It checks the request
 * and the PendingIntent, then wraps the task in a StatusResultHolder. It passes these to the
 * service's addActivityTransitions along with a callback built around that holder.
 * StatusResultHolder completes the task with a Status and no value when it is handed a result.
 */
package app.location.internal;

import android.app.PendingIntent;

import app.common.api.ApiSpec;
import app.common.api.internal.ClientCall;
import app.common.api.internal.ResultHolderCallback;
import app.common.internal.BinderClient;
import app.common.internal.Checks;
import app.location.TransitionRequest;
import app.tasks.AsyncResultSource;

public final class ActivityTransitionRequestOp implements ClientCall {
    public final TransitionRequest request;
    public final PendingIntent intent;

    public ActivityTransitionRequestOp(TransitionRequest request, PendingIntent intent) {
        this.request = request;
        this.intent = intent;
    }

    @Override
    public final void accept(Object client, Object taskSource) {
        TransitionRequest request = this.request;
        PendingIntent intent = this.intent;
        // These casts throw ClassCastException unless the framework passes a LocationServiceClient
        // and an AsyncResultSource.
        BinderClient client2 = (LocationServiceClient) client;
        AsyncResultSource taskSource2 = (AsyncResultSource) taskSource;
        ApiSpec.ClientKey clientKey = ActivityRecognitionClient.clientKey;
        StatusResultHolder holder = new StatusResultHolder(taskSource2);
        // A null request or intent fails here, before any binder call is made.
        Checks.requireNonNull(request, "activityTransitionRequest must be specified.");
        Checks.requireNonNull(intent, "PendingIntent must be specified.");
        Checks.requireNonNull(holder, "ResultHolder not provided.");
        ResultHolderCallback callback = new ResultHolderCallback(holder);
        ((ILocationService) client2.getService()).addActivityTransitions(request, intent, callback);
    }
}
