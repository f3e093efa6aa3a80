/*
 * Builds a LocationServiceClient for the activity recognition API from the context, looper, config
 * and connection listeners. The options argument is cast to NoOptions, so any other options type
 * throws ClassCastException.
 */
package app.location.internal;

import android.content.Context;
import android.os.Looper;

import app.common.api.ApiSpec;
import app.common.api.internal.ConnectionFailureListener;
import app.common.api.internal.ConnectionListener;
import app.common.internal.ClientConfig;

public final class ClientFactory extends ApiSpec.ClientBuilder {
    @Override
    public final ApiSpec.Client buildClient(Context context, Looper looper, ClientConfig delegate, Object object, ConnectionListener callbacks, ConnectionFailureListener listener) {
        ApiSpec.Options.NoOptions options = (ApiSpec.Options.NoOptions) object;
        return new LocationServiceClient(context, looper, delegate, callbacks, listener);
    }
}
