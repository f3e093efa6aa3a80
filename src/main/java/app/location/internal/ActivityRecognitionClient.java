/*
 * Client entry point for activity-transition updates. The static API spec ties the client key to
 * ClientFactory. requestActivityTransitionUpdates wraps the request in an
 * ActivityTransitionRequestOp, which runs against the connected service client, and returns an
 * AsyncResult.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.content.Context;

import app.common.api.ApiClient;
import app.common.api.ApiSpec;
import app.common.api.internal.ApiCall;
import app.location.ActivityRecognitionApi;
import app.location.TransitionRequest;
import app.tasks.AsyncResult;

public final class ActivityRecognitionClient
        extends ApiClient
        implements ActivityRecognitionApi {
    public static final ApiSpec.ClientKey clientKey;
    public static final ApiSpec API;

    static {
        clientKey = new ApiSpec.ClientKey();
        API = new ApiSpec(
                "ActivityRecognition.API",
                new ClientFactory(),
                clientKey);
    }

    public ActivityRecognitionClient(Context context) {
        super(context, API, ApiSpec.Options.DEFAULT, ApiClient.Settings.DEFAULTS);
    }

    @Override
    public final AsyncResult requestActivityTransitionUpdates(
            TransitionRequest request,
            PendingIntent intent) {
        // This changes the caller's own request object, so the same object carries the tag into
        // ActivityTransitionRequestOp.
        request.setContextTag(getContextTag());
        return execute(
                ApiCall.builder()
                        .run(new ActivityTransitionRequestOp(request, intent))
                        .methodKey(2405)
                        .build());
    }
}
